package app.ads.core.data.config;

import java.util.List;

/**
 * Facebook Audience Network settings: status, which native formats are on, and the placement ids.
 */
public class FbConfig {
    private int status;
    private boolean nativeEnabled;
    private boolean bannerEnabled;
    private List<String> nativeIds;
    private String bannerId;

    public int getStatus() {
        return status;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    /**
     * The native id for a placement index, or null when none is configured for it.
     */
    public String getNativeId(int placement) {
        return NativeIds.pick(nativeIds, placement);
    }

    public String getBannerId() {
        return bannerId;
    }
}
