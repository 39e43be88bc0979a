/*
 * Loads a native ad by trying ad sources one after another until one succeeds, showing a shimmer
 * skeleton meanwhile and a fallback image if every source fails. loadAds builds a queue of source
 * codes from stored configs, and tryNextAdSource starts the source at the head of the queue. A
 * failure drops the head and moves on; a success clears the queue and reports to the listener. The
 * queue also serves as the busy flag: while it is non-empty a load is running and further loadAds
 * calls do nothing. Subclasses must set shimmerView, adUnit, adImageView and layoutResId before
 * loading.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.callback.AdLoadListener;
import app.core.data.remote.cache.AdsCache;
import app.ads.core.data.config.AppInfoConfig;
import app.ads.core.data.config.FbConfig;
import app.ads.core.data.config.GgConfig;
import app.ads.core.data.config.MoPubConfig;
import app.ads.core.data.config.MyAssConfig;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.core.AdPicker;
import app.core.PrefsStore;

import com.zenvevia.data.model.AdsPayload;
import com.zenvevia.ui.widget.medium.nativead.common.AdSize;
import com.zenvevia.ui.widget.medium.ads.base.BaseAdView;
import com.zenvevia.ui.widget.medium.ads.base.ExitType;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAdsLayout extends BaseAdView {

    protected RelativeLayout rootLayout;
    protected ShimmerFrameLayout shimmerView;
    protected LinearLayout adUnit;
    protected View backgroundView;
    /**
     * Subclasses overwrite this. The value native_layout_medium_adaptive makes loaded ads fill
     * adUnit's height.
     */
    protected int layoutResId = LayoutRes.native_layout_medium;
    /**
     * -1 means showFallback leaves the image view's current drawable unchanged.
     */
    protected int placeholderResId = -1;
    /**
     * Children of the skeleton layout that buildAdLayout paints with the shimmer colour.
     */
    protected final int[] adViewsPushedId = new int[]{
            IdRes.myLayoutExtra,
            IdRes.native_ad_icon_image,
            IdRes.primary,
            IdRes.secondary,
            IdRes.native_ad_main_image, IdRes.body, IdRes.cta};
    // Ad sources still to try; the head of the queue is loaded next
    private List<Integer> adTypeQueue = new ArrayList<>();
    /**
     * Queue codes: 0 is Facebook, 1 is AdMob, 2 is MoPub and 3 is the cached-ad view. Each load
     * method keeps its view in one of these fields so its callbacks can add it to adUnit.
     */
    private FacebookNativeAdView facebookAdView;
    private MoPubNativeAdView moPubAdView;
    private AdMobNativeAdView adMobAdView;
    private DudeNativeAdView dudeAdView;
    protected ImageView adImageView;

    public BaseNativeAdsLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void loadAds() {
        // The fallback image is hidden at the start of every call, even a call that is then
        // ignored because a load is running.
        if (adImageView != null)
            adImageView.setVisibility(GONE);
        // A non-empty queue means a load is still running, so the call is ignored. An empty queue
        // means idle: either never started, finished by success (queue cleared) or finished by
        // failure (queue drained).
        if (adTypeQueue.size() == 0) {
            queueAdTypes();
            // If no source is enabled, the fallback shows at once without the shimmer ever being
            // shown.
            if (adTypeQueue.size() > 0) {
                showShimmer();
                tryNextAdSource();
            } else
                showFallback();
        }
    }

    private void queueAdTypes() {
        adTypeQueue.clear();
        FbConfig fbConfig = prefs.getFbConfig();
        GgConfig ggConfig = prefs.getGgConfig();
        MyAssConfig myAssConfig = prefs.getMyAssConfig();
        MoPubConfig moPubConfig = prefs.getMoPubConfig();
        AppInfoConfig appInfoConfig = prefs.getAppInfoConfig();
        // AdMob needs its config enabled and the app's ads status equal to 1.
        boolean ggEnabled = ggConfig != null && appInfoConfig != null
                && ggConfig.isEnabled() && appInfoConfig.getAdsStatus() == 1;
        // Facebook needs native ads enabled for Medium size, or banner ads enabled for Banner
        // size, plus ads status 1. Other sizes never queue it.
        boolean fbEnabled = fbConfig != null && appInfoConfig != null
                && ((fbConfig.isNativeEnabled() && config.getAdSize() == AdSize.Medium) ||
                (config.getAdSize() == AdSize.Banner && fbConfig.isBannerEnabled()))
                && appInfoConfig.getAdsStatus() == 1;
        // With both enabled the order is random: a 0 from randomInRange tries Facebook first, any
        // other value tries AdMob first. Example with MoPub also enabled and no cached ads: [0, 1,
        // 2] or [1, 0, 2].
        if (ggEnabled && fbEnabled) {
            if (AdPicker.randomInRange(0, 1) == 0) {
                adTypeQueue.add(0);
                adTypeQueue.add(1);
            } else {
                adTypeQueue.add(1);
                adTypeQueue.add(0);
            }
        } else if (fbEnabled)
            adTypeQueue.add(0);
        else if (ggEnabled)
            adTypeQueue.add(1);
        // MoPub and the cached-ad source are always appended after Facebook and AdMob, in that
        // order.
        if (moPubConfig != null && moPubConfig.isEnabled())
            adTypeQueue.add(2);
        // The cached-ad source needs init done, a non-empty cached payload and a MyAss status of
        // 1.
        if (PrefsStore.getInstance(context).isInitDone())
            if (hasCachedAd(context) && myAssConfig != null &&
                    myAssConfig.getStatus() == 1)
                adTypeQueue.add(3);
    }

    public static boolean hasCachedAd(Context context) {
        boolean result = false;
        // AdsCache is not read when getToopMax is empty. A load exception is logged and counts as
        // no cached ad.
        if (!PrefsStore.getInstance(context).getToopMax().isEmpty())
            try {
                AdsPayload payload = AdsCache.load(context);
                result = payload != null && payload.getAds() != null && !payload.getAds().isEmpty();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    private void tryNextAdSource() {
        if (adTypeQueue.size() > 0) {
            // The head is only read here, not removed, so it stays the in-flight source until
            // onAdSourceFailed drops it or onAdLoaded clears the queue.
            switch (adTypeQueue.get(0)) {
                case 0:
                    loadFacebookAd();
                    break;
                case 1:
                    loadAdMobAd();
                    break;
                case 2:
                    loadMoPubAd();
                    break;
                case 3:
                    loadDudeAd();
                    break;
            }
        }
    }

    private void onAdSourceFailed() {
        // Clears any view the failed source left in adUnit. The cached-ad view is added before it
        // loads, so this removes it on failure.
        adUnit.removeAllViews();
        // Example: with queue [1, 0, 2], an AdMob failure leaves [0, 2] and Facebook is tried
        // next. When the last entry fails, the queue becomes empty and the fallback shows.
        if (adTypeQueue.size() > 0)
            adTypeQueue.remove(0);
        if (adTypeQueue.size() == 0)
            showFallback();
        else
            tryNextAdSource();
    }

    protected void showFallback() {
        // The listener hears about the failure first. Then the fallback image is made visible and
        // the shimmer is stopped, hidden and cleared.
        if (loadListener != null)
            loadListener.onFailed();
        adImageView.setVisibility(VISIBLE);
        shimmerView.stopShimmer();
        shimmerView.setVisibility(INVISIBLE);
        shimmerView.setShimmer(null);
        shimmerView.clearAnimation();
        if (placeholderResId != -1)
            adImageView.setImageResource(placeholderResId);
    }

    private void loadFacebookAd() {
        adUnit.removeAllViews();
        facebookAdView = new FacebookNativeAdView(context, config);
        facebookAdView.setOnLoadedResponse(new AdLoadListener() {

            @Override
            public void onFailed() {
                onAdSourceFailed();
            }

            @Override
            public void onSuccess() {
                // The view is added only after it loads, so a failing source leaves adUnit empty.
                // Adaptive layouts get full height; others wrap content.
                if (layoutResId == LayoutRes.native_layout_medium_adaptive)
                    adUnit.addView(facebookAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                else
                    adUnit.addView(facebookAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                onAdLoaded();
            }
        });
        facebookAdView.loadWithLayout(layoutResId);
    }

    private void loadMoPubAd() {
        adUnit.removeAllViews();
        moPubAdView = new MoPubNativeAdView(context, config);
        moPubAdView.setOnLoadedResponse(new AdLoadListener() {

            @Override
            public void onFailed() {
                onAdSourceFailed();
            }

            @Override
            public void onSuccess() {
                if (layoutResId == LayoutRes.native_layout_medium_adaptive)
                    adUnit.addView(moPubAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                else
                    adUnit.addView(moPubAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                onAdLoaded();
            }
        });
        moPubAdView.loadWithLayout(layoutResId);
    }

    private void loadAdMobAd() {
        // Same flow as loadFacebookAd, using the AdMob view.
        adUnit.removeAllViews();
        adMobAdView = new AdMobNativeAdView(context, config);
        adMobAdView.setOnLoadedResponse(new AdLoadListener() {

            @Override
            public void onFailed() {
                onAdSourceFailed();
            }

            @Override
            public void onSuccess() {
                if (layoutResId == LayoutRes.native_layout_medium_adaptive)
                    adUnit.addView(adMobAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                else
                    adUnit.addView(adMobAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                onAdLoaded();
            }
        });
        adMobAdView.loadWithLayout(layoutResId);
    }

    private void loadDudeAd() {
        adUnit.removeAllViews();
        dudeAdView = new DudeNativeAdView(context, config);
        // Unlike the other sources, this view is attached before it loads, so its success callback
        // adds nothing.
        if (layoutResId == LayoutRes.native_layout_medium_adaptive) {
            adUnit.addView(dudeAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            adUnit.addView(dudeAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        dudeAdView.setOnLoadedResponse(new AdLoadListener() {

            @Override
            public void onFailed() {
                BaseNativeAdsLayout.this.onAdSourceFailed();
            }

            @Override
            public void onSuccess() {
                onAdLoaded();
            }
        });
        dudeAdView.loadWithLayout(layoutResId);
    }

    private void showShimmer() {
        shimmerView.setVisibility(VISIBLE);
        shimmerView.startShimmer();
    }

    private void hideShimmer() {
        shimmerView.setVisibility(INVISIBLE);
        shimmerView.stopShimmer();
    }

    private void onAdLoaded() {
        hideShimmer();
        if (loadListener != null)
            loadListener.onSuccess();
        // Emptying the queue marks the layout idle, so a later loadAds call rebuilds the source
        // list and loads again.
        adTypeQueue.clear();
    }

    public void setOnLoadedResponse(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void loadAdsWithPlaceholder(int placeholderResId) {
        // The placeholder is stored even when loadAds ignores the call, so it also applies to the
        // fallback of a load already running.
        this.placeholderResId = placeholderResId;
        loadAds();
    }

    public void setExit(boolean exit) {
        // Without a config this call has no effect.
        if (config != null) {
            if (exit)
                config.setExitType(ExitType.Exit);
            else
                config.setExitType(ExitType.Normal);
        }
    }
}
