package app.ads.core.data.config;

/**
 * MoPub settings: status (1 is on) and the native ad unit id.
 */
public class MoPubConfig {
    private int status;
    private String adUnitId;

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return status == 1;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
