package app.core.base;

import android.app.Application;

import com.zenvevia.data.model.AppResponse;

/**
 * Application base: holds the ad session that gates interstitials, whether an own-ad screen is in
 * front, and the games list once fetched.
 */
public class App extends Application {
    private final AdSession adSession = new AdSession();
    private boolean inForeground;
    private AppResponse appData;

    public AdSession getAdSession() {
        return adSession;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public AppResponse getAppData() {
        return appData;
    }

    public void setAppData(AppResponse appData) {
        this.appData = appData;
    }

    /**
     * Inactive while an interstitial is on screen. Set active again when the user leaves it, which
     * runs the action that was waiting for the ad.
     */
    public static class AdSession {
        private Runnable onActive;

        public void setActive(boolean active) {
            if (active && onActive != null) {
                Runnable pending = onActive;
                onActive = null;
                pending.run();
            }
        }

        /**
         * Deactivates the session until setActive(true), which then runs the given action once.
         */
        public void waitFor(Runnable action) {
            onActive = action;
        }
    }
}
