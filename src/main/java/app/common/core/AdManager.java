package app.common.core;

import android.content.Context;

import app.callback.ValueCallback;
import app.core.AdPicker;
import app.core.PrefsStore;
import app.core.base.App;

import com.zenvevia.data.model.AdType;
import com.zenvevia.ui.screen.owner.UtilizeActivity;
import com.zenvevia.ui.widget.medium.BaseNativeAdsLayout;

import java.util.List;

/**
 * The interstitial gate in front of the app's screens. Own ads are the only interstitial this app
 * has; for any other first pick, with no own ad cached, or with ads off, the callback runs at once.
 */
public class AdManager {
    private final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * The callback gets true when an ad was shown first, false when none was.
     */
    public void showInterstitial(final ValueCallback callback) {
        List<AdType> order = AdPicker.pickAds(context);
        if (order == null || order.isEmpty()) {
            callback.onValueChanged(false);
            return;
        }
        // The picked type's turn is counted, so that AdPicker's rotation by ratio goes on.
        PrefsStore prefs = PrefsStore.getInstance(context);
        prefs.setCountInType(order.get(0), prefs.getCountInType(order.get(0)) + 1);
        if (order.get(0) != AdType.TYPE_OWNER || !BaseNativeAdsLayout.hasCachedAd(context)) {
            callback.onValueChanged(false);
            return;
        }
        App app = (App) context.getApplicationContext();
        app.getAdSession().waitFor(new Runnable() {
            @Override
            public void run() {
                callback.onValueChanged(true);
            }
        });
        UtilizeActivity.start(context, 1);
    }
}
