package app.ads.core.data.config;

/**
 * App-wide settings stored by PrefsStore: whether ads run at all, the ad mode the networks need,
 * and the update prompt (type 0 optional, any other forced).
 */
public class AppInfoConfig {
    private int adsStatus;
    private int adMode;
    private int updateType;
    private String updateUrl;

    public int getAdsStatus() {
        return adsStatus;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
