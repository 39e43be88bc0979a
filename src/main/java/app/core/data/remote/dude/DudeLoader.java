package app.core.data.remote.dude;

import android.content.Context;

import app.core.data.remote.cache.AdsCache;

import com.zenvevia.data.model.DudeData;

/**
 * Hands the cached own ads to the own-ad views and screens.
 */
public class DudeLoader {

    public static DudeData load(Context context) {
        return AdsCache.load(context, DudeData.class);
    }
}
