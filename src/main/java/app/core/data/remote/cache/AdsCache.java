package app.core.data.remote.cache;

import android.content.Context;

import app.core.PrefsStore;

import com.google.gson.Gson;
import com.zenvevia.data.model.AdsPayload;

/**
 * Reads the own ads cached in PrefsStore (TOOP_MAX). Nothing in this app fetches them; an empty
 * cache gives null.
 */
public class AdsCache {

    public static AdsPayload load(Context context) {
        return load(context, AdsPayload.class);
    }

    public static <T extends AdsPayload> T load(Context context, Class<T> type) {
        String json = PrefsStore.getInstance(context).getToopMax();
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }
}
