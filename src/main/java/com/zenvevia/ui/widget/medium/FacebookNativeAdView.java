/*
 * Loads a Facebook Audience Network ad: a NativeAd for medium size and a NativeBannerAd for any
 * other size. The ad is rendered inside a NativeAdLayout, which the constructor adds as this
 * view's child. loadAd validates the stored FbConfig and AppInfoConfig, destroys the previous ad
 * of the same kind and starts a load with this view as the SDK listener. onAdLoaded and onError
 * then render the ad or clear the container. Rendering inflates a layout into adLayout, adds fresh
 * MediaViews for the icon and image, fills the texts and registers the clickable views with the
 * SDK.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import app.core.callback.AdLoadListener;
import app.ads.core.data.config.AppInfoConfig;
import app.ads.core.data.config.FbConfig;

import com.zenvevia.ui.widget.medium.nativead.common.AdSize;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAdView extends AdViewBase implements NativeAdListener {
    /**
     * Holds the current banner request; each non-medium load destroys it and replaces it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Holds the current medium request; it is replaced the same way on each medium load.
     */
    private NativeAdBase nativeAd;
    /**
     * Every render and clear acts on this container, never on this view's own children, so the
     * container stays attached across loads.
     */
    private NativeAdLayout adLayout;

    public FacebookNativeAdView(Context context, AdViewConfig config) {
        super(context, config);
        // This must run in the constructor, because renderBannerAd, renderNativeAd, showFailure
        // and onError all use adLayout without a null check.
        addAdLayout();
    }

    /**
     * Banner rendering ignores layoutRes. It uses the config's layout id, or native_layout_small
     * when that id is -1.
     */
    private void renderBannerAd(NativeBannerAd ad) {
        setVisibility(VISIBLE);
        View adView;

        if(this.config.getLayoutId() != -1)
            adView = this.inflater.inflate(this.config.getLayoutId(), null);
        else
            adView = this.inflater.inflate(LayoutRes.native_layout_small, null);

        RelativeLayout adChoicesContainer = adView.findViewById(IdRes.ad_choices_container);

        // The earlier ad is removed before the new layout goes in.
        adLayout.removeAllViews();
        adLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The AdChoices view is added only when the layout has a container for it. Index 0 puts it
        // before any existing children.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, adLayout);
            adChoicesContainer.addView(adOptionsView, 0);
        }

        TextView nativeAdTitle =  adView.findViewById(IdRes.primary);
        TextView nativeAdSocialContext =  adView.findViewById(IdRes.secondary);
        TextView sponsored =  adView.findViewById(IdRes.native_ad_sponsored_label);
        // A new icon MediaView is made on each render, and the icon container is emptied before it
        // is added.
        com.facebook.ads.MediaView nativeAdIconView = new com.facebook.ads.MediaView(getContext());
        RelativeLayout nativeAdIcon = adView.findViewById(IdRes.myLayoutIconContainer);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            nativeAdIcon.setClipToOutline(true);
        }

        nativeAdIcon.removeAllViews();
        nativeAdIcon.addView(nativeAdIconView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView nativeAdCallToAction = adView.findViewById(IdRes.cta);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call-to-action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Setting the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsored.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // For banners, only the title and the call-to-action react to clicks. The icon MediaView
        // is passed so the SDK can fill it.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        // The shared style is applied only when no custom layout id is configured.
        if(this.config.getLayoutId() == -1)
            applyStyle(adView);
    }

    /**
     * Medium ads always inflate layoutRes, the layout set by loadWithLayout.
     */
    private void renderNativeAd(NativeAd ad) {
        setVisibility(VISIBLE);
        View adView = this.inflater.inflate(layoutRes, null);

        RelativeLayout adChoicesContainer = adView.findViewById(IdRes.ad_choices_container);

        adLayout.removeAllViews();

        // The adaptive layout fills the container's height; other layouts wrap their content.
        if(this.layoutRes == LayoutRes.native_layout_medium_adaptive)
            adLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        else
            adLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // As with banners, the AdChoices view is added only if the layout provides its container.
        if(adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, adLayout);
            adChoicesContainer.addView(adOptionsView, 0);
        }

        com.facebook.ads.MediaView nativeAdIconView = new com.facebook.ads.MediaView(getContext());
        RelativeLayout nativeAdIcon = adView.findViewById(IdRes.myLayoutIconContainer);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            nativeAdIcon.setClipToOutline(true);
        }

        nativeAdIcon.removeAllViews();
        nativeAdIcon.addView(nativeAdIconView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView nativeAdTitle = adView.findViewById(IdRes.primary);
        TextView nativeAdBody = adView.findViewById(IdRes.body);
        // The main image gets its own MediaView, placed in the media container after the container
        // is emptied.
        com.facebook.ads.MediaView nativeAdImageView = new com.facebook.ads.MediaView(getContext());
        RelativeLayout nativeAdImage = adView.findViewById(IdRes.myLayoutMediaViewContainer);
        nativeAdImage.removeAllViews();
        nativeAdImage.addView(nativeAdImageView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView sponsored = adView.findViewById(IdRes.native_ad_sponsored_label);

        // Every media callback body is empty, so playback and fullscreen events change no state
        // here.
        nativeAdImageView.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {

            }

            @Override
            public void onPause(MediaView mediaView) {

            }

            @Override
            public void onPlay(MediaView mediaView) {

            }

            @Override
            public void onComplete(MediaView mediaView) {

            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {

            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {

            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {

            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {

            }
        });

        TextView nativeAdSocialContext = adView.findViewById(IdRes.secondary);
        TextView nativeAdCallToAction = adView.findViewById(IdRes.cta);
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        sponsored.setText(ad.getSponsoredTranslation());

        // Unlike banners, the medium ad makes its icon, image and call-to-action clickable, but
        // not its title.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIconView);
        clickableViews.add(nativeAdImageView);
        clickableViews.add(nativeAdCallToAction);
        //Explicitly define the views that will respond to clicks.
        ad.registerViewForInteraction(adView, nativeAdImageView,nativeAdIconView,clickableViews);

        //Manually set the tag on the views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        // Each text view is tagged with its ad component role, as the icon is above.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        RatingBar ratingBar = (RatingBar) adView.findViewById(IdRes.ratingBar);
        // The step size is set, but the rating bar is hidden for this network.
        ratingBar.setStepSize(0.1f);
        ratingBar.setVisibility(GONE);

        // The shared style is applied only to default layouts.
        if(this.config.getLayoutId() == -1)
            applyStyle(adView);
    }

    /**
     * Creates the container that both render methods and both clearing paths use.
     */
    private void addAdLayout() {
        adLayout = new NativeAdLayout(context);
        // Create the Native Ad Layout and add it to the screen
        addView(adLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only adLayout is cleared, so the container stays attached for the next load.
     */
    protected void showFailure() {
        if(listener != null)
            listener.onFailed();

        adLayout.removeAllViews();
    }

    /**
     * Checks run in order: FbConfig, then app info and ad mode, then the placement id. The first
     * missing piece ends in showFailure.
     */
    public void loadAd() {
        FbConfig fbConfig = prefs.getFbConfig();

        if(fbConfig == null) {
            showFailure();
            return;
        }

        AppInfoConfig appInfoConfig = prefs.getAppInfoConfig();

        // Any ad mode other than 1 stops the load before an ad object is created.
        if(appInfoConfig == null || appInfoConfig.getAdMode() != 1) {
            showFailure();
            return;
        }

        // Medium size looks up a native id by the config's placement key; other sizes use the
        // single banner id from FbConfig.
        if(this.config.getAdSize() == AdSize.Medium) {
            String placementId = fbConfig.getNativeId(this.config.getPlacementId());

            if(placementId == null || placementId.isEmpty()) {
                showFailure();
                return;
            }

            // The previous medium ad is destroyed before the field points at the new one.
            if(nativeAd != null)
                nativeAd.destroy();
            nativeAd = new NativeAd(context, placementId);
            NativeAdBase.NativeAdLoadConfigBuilder configBuilder = nativeAd.buildLoadAdConfig();
            // This view receives the SDK callbacks for the new request.
            configBuilder.withAdListener(this);
            nativeAd.loadAd(configBuilder.build());
        } else {
            String placementId = fbConfig.getBannerId();

            if(placementId == null || placementId.isEmpty()) {
                showFailure();
                return;
            }

            // The same destroy-then-replace step applies to the banner ad.
            if(nativeBannerAd != null)
                nativeBannerAd.destroy();
            nativeBannerAd = new NativeBannerAd(context, placementId);
            NativeAdBase.NativeAdLoadConfigBuilder configBuilder = nativeBannerAd.buildLoadAdConfig();
            configBuilder.withAdListener(this);
            nativeBannerAd.loadAd(configBuilder.build());
        }
    }

    /**
     * The layout becomes the one used by renderNativeAd.
     */
    protected void loadWithLayout(int layoutResourceId) {
        this.layoutRes = layoutResourceId;
        loadAd();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Success is reported first. The current size then picks which ad kind to render, and
     * rendering goes ahead only if the callback's ad is the latest one requested.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if(listener != null)
            listener.onSuccess();

        if(this.config.getAdSize() == AdSize.Medium) {
            // A callback from a replaced or destroyed ad object is ignored here.
            if(nativeAd == null || nativeAd != ad)
                return;

            // Unregister last ad
            nativeAd.unregisterView();

            // Inflate Native Ad into Container
            renderNativeAd((NativeAd) nativeAd);

        } else {
            if(nativeBannerAd == null || nativeBannerAd != ad)
                return;

            // Unregister last ad
            nativeBannerAd.unregisterView();

            // Inflate Native Banner Ad into Container
            renderBannerAd(nativeBannerAd);
        }
    }

    /**
     * Unlike showFailure, errors from either ad type end here; those of an ad other than the latest
     * one requested are ignored, as in onAdLoaded.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // The ad kind is picked by the current size. An error from a different request, such as
        // one replaced by a later loadAd call, is dropped.
        if((this.config.getAdSize() == AdSize.Medium ? nativeAd : nativeBannerAd) != ad)
            return;

        if(this.listener != null)
            this.listener.onFailed();

        // The container is cleared so that no partial or earlier ad stays visible.
        adLayout.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Callbacks read this field when they fire. Setting it before loadAd also catches the failures
     * that loadAd reports at once.
     */
    public void setOnLoadedResponse(AdLoadListener listener) {
        this.listener = listener;
    }
}
