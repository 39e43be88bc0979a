/*
 * Requests a MoPub native ad and renders it into this view through MoPub's static renderer. loadAd
 * checks the stored MoPubConfig ad unit id and destroys any previous MoPubNative. It then maps the
 * layout's view ids with a ViewBinder chosen by ad size, registers the renderer and makes the
 * request with this view as the network listener. onNativeLoad builds the ad view through
 * AdapterHelper, adjusts and styles it, and adds it. onNativeFail reports failure and clears this
 * view.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import app.resources.IdRes;
import app.resources.LayoutRes;

import app.core.callback.AdLoadListener;
import app.ads.core.data.config.MoPubConfig;

import com.zenvevia.ui.widget.medium.nativead.common.AdSize;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

class MoPubNativeAdView extends AdViewBase implements MoPubNative.MoPubNativeNetworkListener {
    /**
     * Holds the current request object; each loadAd call destroys it and replaces it.
     */
    private MoPubNative mopubNative;

    /**
     * This listener is attached to every loaded ad, and both of its callbacks are empty.
     */
    NativeAd.MoPubNativeEventListener eventListener = new NativeAd.MoPubNativeEventListener() {
        @Override
        public void onImpression(View view) {

        }

        @Override
        public void onClick(View view) {

        }
    };

    public MoPubNativeAdView(Context context, AdViewConfig config) {
        super(context, config);
    }

    /**
     * Reports failure and then removes any ad view that is shown.
     */
    protected void showFailure() {
        if(this.listener != null)
            this.listener.onFailed();

        this.removeAllViews();
    }

    public void loadAd() {
        MoPubConfig moPubConfig = prefs.getMoPubConfig();

        if(moPubConfig == null) {
            showFailure();
            return;
        }

        // A missing or empty ad unit id fails before any MoPubNative is created.
        if(moPubConfig.getAdUnitId() == null || moPubConfig.getAdUnitId().isEmpty()) {
            showFailure();
            return;
        }

        // The earlier request object is destroyed before the new one takes its place.
        if(mopubNative != null)
            mopubNative.destroy();
        mopubNative = new MoPubNative(context, moPubConfig.getAdUnitId(), this);

        ViewBinder viewBinder = null;

        // Medium size binds layoutRes with a main image and a body text. The extras map the keys
        // "sponsoredtext" and "sponsoredimage" to their view ids.
        if(this.config.getAdSize() == AdSize.Medium) {
            viewBinder = new ViewBinder.Builder(layoutRes)
                    .mainImageId(IdRes.native_ad_main_image)
                    .iconImageId(IdRes.native_ad_icon_image)
                    .titleId(IdRes.primary)
                    .callToActionId(IdRes.cta)
                    .privacyInformationIconImageId(IdRes.native_ad_privacy_information_icon_image)
                    .textId(IdRes.body)
                    .addExtra("sponsoredtext", IdRes.native_ad_sponsored_label)
                    .addExtra("sponsoredimage", IdRes.sponsored_image)
                    .build();
        } else {
            // Other sizes use the config's layout id, or native_layout_small when it is -1. They
            // have no main image and put the ad text in the secondary field.
            int layoutId = LayoutRes.native_layout_small;

            if(this.config.getLayoutId() != -1)
                layoutId = this.config.getLayoutId();

            viewBinder = new ViewBinder.Builder(layoutId)
                    .iconImageId(IdRes.native_ad_icon_image)
                    .titleId(IdRes.primary)
                    .privacyInformationIconImageId(IdRes.native_ad_privacy_information_icon_image)
                    .textId(IdRes.secondary)
                    .callToActionId(IdRes.cta)
                    .addExtra("sponsoredtext", IdRes.native_ad_sponsored_label)
                    .addExtra("sponsoredimage", IdRes.sponsored_image)
                    .build();
        }

        // The renderer holds the binder, so it decides which layout and view ids each loaded ad is
        // drawn with.
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

        mopubNative.registerAdRenderer(adRenderer);
        // The request is asynchronous; its result comes to onNativeLoad or onNativeFail.
        mopubNative.makeRequest();
    }

    protected void loadWithLayout(int layoutResourceId) {
        this.layoutRes = layoutResourceId;
        loadAd();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        if(this.listener != null)
            this.listener.onSuccess();

        // A null ad leaves the current views in place.
        if(nativeAd == null)
            return;

        // The earlier ad view is cleared so that only the new one is a child.
        this.removeAllViews();

        AdapterHelper adapterHelper = new AdapterHelper(this.getContext(), 0, 3);
        View myView = adapterHelper.getAdView(null, this, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(eventListener);
        RatingBar ratingBar = (RatingBar) myView.findViewById(IdRes.ratingBar);
        // The step size is set, but the rating bar is hidden for this network.
        ratingBar.setStepSize(0.1f);
        ratingBar.setVisibility(GONE);

        // The shared style is applied only when no custom layout id is configured.
        if(this.config.getLayoutId() == -1)
            applyStyle(myView);

        RelativeLayout relativeLayout = myView.findViewById(IdRes.myLayoutIconContainer);

        // setClipToOutline exists only from API 21 (Lollipop), so earlier devices skip clipping
        // the icon container.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setClipToOutline(true);
        }

        // The adaptive medium layout fills the parent's height; others wrap their content.
        if (layoutRes == LayoutRes.native_layout_medium_adaptive)
            addView(myView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        else
            addView(myView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Reports failure and removes whatever ad view is shown.
     */
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if(this.listener != null)
            this.listener.onFailed();

        this.removeAllViews();
    }

    /**
     * Callbacks read this field when they fire. Setting it before loadAd also catches the failures
     * that loadAd reports at once.
     */
    public void setOnLoadedResponse(AdLoadListener listener) {
        this.listener = listener;
    }
}
