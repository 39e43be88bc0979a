package app.ads.core.data.config;

/**
 * Own-ads settings: status (1 is on) and how many own ads may be shown (0 shows none).
 */
public class MyAssConfig {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
