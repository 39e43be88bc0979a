package app.callback;

/**
 * Callback that receives a boolean value.
 */
public interface ValueCallback {
    /**
     * Called with the new value.
     * @param value the reported value
     */
    void onValueChanged(boolean value);
}
