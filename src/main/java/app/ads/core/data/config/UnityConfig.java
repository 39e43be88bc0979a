package app.ads.core.data.config;

/**
 * Unity Ads settings: only the status (1 is on) is read, by AdPicker.
 */
public class UnityConfig {
    private int status;

    public int getStatus() {
        return status;
    }
}
