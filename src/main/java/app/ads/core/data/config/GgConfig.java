package app.ads.core.data.config;

import java.util.List;

/**
 * AdMob settings: status (1 is on) and the native ids by placement.
 */
public class GgConfig {
    private int status;
    private List<String> nativeIds;

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return status == 1;
    }

    public String getNativeId(int placement) {
        return NativeIds.pick(nativeIds, placement);
    }
}
