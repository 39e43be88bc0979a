/*
 * Loads one Google AdMob unified native ad into this view, using the placement, ad mode and style
 * settings read from stored preferences. loadAd checks the stored ad config and app info, then
 * builds an AdLoader with two callbacks. The loaded callback wraps the ad in a UnifiedAdView and
 * replaces this view's children with it. The failure callback goes to showFailure. loadWithLayout
 * sets the layout for medium ads before loading, and the listener given to setOnLoadedResponse
 * gets onSuccess or onFailed.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutRes;

import app.core.callback.AdLoadListener;
import app.ads.core.data.config.AppInfoConfig;
import app.ads.core.data.config.GgConfig;

import com.zenvevia.ui.widget.medium.nativead.google.UnifiedAdView;
import com.zenvevia.ui.widget.medium.nativead.google.AdStyle;
import com.zenvevia.ui.widget.medium.nativead.google.AdStyle.AdStyleBuilder;
import com.zenvevia.ui.widget.medium.nativead.common.AdSize;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

class AdMobNativeAdView extends AdViewBase {
    /**
     * Rebuilt on every loadAd call; the builder's callbacks are what deliver the result.
     */
    private AdLoader adLoader;
    /**
     * Holds the ad from the latest successful load.
     */
    private UnifiedNativeAd nativeAd;

    public AdMobNativeAdView(Context context, AdViewConfig config) {
        super(context, config);
    }

    /**
     * Reports failure first and then clears the children, so an ad from an earlier load does not
     * stay on screen.
     */
    protected void showFailure() {
        if(this.listener != null)
            this.listener.onFailed();

        this.removeAllViews();
    }

    public void loadAd() {
        GgConfig ggConfig = prefs.getGgConfig();

        if(ggConfig == null) {
            showFailure();
            return;
        }

        // The config's placement key is mapped to an AdMob native unit id through the stored
        // GgConfig.
        String placementId = ggConfig.getNativeId(this.config.getPlacementId());
        AppInfoConfig appInfoConfig = prefs.getAppInfoConfig();

        // An empty id, missing app info or any ad mode other than 1 ends in failure before any
        // request is sent.
        if(ggConfig == null || placementId == null || placementId.isEmpty() || appInfoConfig == null || appInfoConfig.getAdMode() != 1) {
            showFailure();
            return;
        }

        AdLoader.Builder adBuilder = new AdLoader.Builder(context, placementId);

        adBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                AdStyleBuilder ggAdStyleBuilder = new AdStyleBuilder();
                ggAdStyleBuilder.withConfig(config);

                AdStyle ggAdStyle = ggAdStyleBuilder.build();

                UnifiedAdView ggAdView = null;

                // Medium ads use layoutRes from loadWithLayout. Other sizes use the config's
                // layout id, or native_layout_small when that id is -1.
                if(config.getAdSize() == AdSize.Medium)
                    ggAdView = new UnifiedAdView(context, config, layoutRes);
                else {
                    int layout = LayoutRes.native_layout_small;

                    if(config.getLayoutId() != -1)
                        layout = config.getLayoutId();

                    ggAdView = new UnifiedAdView(context, config, layout);
                }

                nativeAd = ad;
                ggAdView.setStyles(ggAdStyle);
                ggAdView.setNativeAd(nativeAd);

                // Clears the earlier ad so that only one ad view is ever a child.
                removeAllViews();

                // The adaptive medium layout fills the parent's height; every other layout wraps
                // its content.
                if (layoutRes == LayoutRes.native_layout_medium_adaptive)
                    addView(ggAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                else
                    addView(ggAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Success is reported only after the ad view is attached.
                if(listener != null)
                    listener.onSuccess();
            }
        });

        adBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                showFailure();
            }
        });

        adLoader = adBuilder.build();
        // The request is asynchronous and its outcome arrives in one of the two callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Stores the layout for medium ads and then starts a new load.
     */
    protected void loadWithLayout(int layoutResourceId) {
        this.layoutRes = layoutResourceId;
        loadAd();
    }

    public void setOnLoadedResponse(AdLoadListener listener) {
        this.listener = listener;
    }
}
