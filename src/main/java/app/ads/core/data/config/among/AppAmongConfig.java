package app.ads.core.data.config.among;

/**
 * Interstitial mix: status (1 turns ads on) and the share of each ad type.
 */
public class AppAmongConfig {
    private int status;
    private int ownerRatio;
    private int fbRatio;
    private int ggRatio;
    private int unityRatio;
    private int moPubRatio;

    public int getStatus() {
        return status;
    }

    public int getOwnerRatio() {
        return ownerRatio;
    }

    public int getFbRatio() {
        return fbRatio;
    }

    public int getGgRatio() {
        return ggRatio;
    }

    public int getUnityRatio() {
        return unityRatio;
    }

    public int getMoPubRatio() {
        return moPubRatio;
    }
}
