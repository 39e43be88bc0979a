package com.zenvevia.ui.widget.medium.nativead.google;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.IdRes;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;

/**
 * Shows one AdMob unified native ad in one of the app's native layouts.
 */
public class UnifiedAdView extends AdViewBase {
    private final UnifiedNativeAdView adView;
    private final View content;

    public UnifiedAdView(Context context, AdViewConfig config, int layout) {
        super(context, config);
        adView = new UnifiedNativeAdView(context);
        content = inflater.inflate(layout, adView, false);
        adView.addView(content);
        addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setHeadlineView(content.findViewById(IdRes.primary));
        adView.setBodyView(content.findViewById(IdRes.body));
        adView.setCallToActionView(content.findViewById(IdRes.cta));
        adView.setIconView(content.findViewById(IdRes.native_ad_icon_image));
    }

    public void setStyles(AdStyle style) {
        if (style.isRestyled()) {
            applyStyle(content);
        }
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        setText(adView.getHeadlineView(), ad.getHeadline());
        setText(adView.getBodyView(), ad.getBody());
        setText(adView.getCallToActionView(), ad.getCallToAction());
        if (adView.getIconView() != null && ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setNativeAd(ad);
    }

    private static void setText(View view, String text) {
        if (view != null) {
            ((TextView) view).setText(text);
        }
    }
}
