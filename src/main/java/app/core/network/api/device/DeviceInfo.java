package app.core.network.api.device;

import android.content.Context;

import app.core.PrefsStore;

import java.util.UUID;

/**
 * The key this install sends to the server: a random id made once and kept in PrefsStore.
 */
public class DeviceInfo {

    public static String getDeviceKey(Context context) {
        PrefsStore prefs = PrefsStore.getInstance(context);
        if (prefs.getDeviceId().isEmpty()) {
            prefs.setDeviceId(UUID.randomUUID().toString());
        }
        return prefs.getDeviceId();
    }
}
