package app.core.callback;

/**
 * Told whether an ad slot or ad view loaded an ad.
 */
public interface AdLoadListener {
    void onSuccess();

    void onFailed();
}
