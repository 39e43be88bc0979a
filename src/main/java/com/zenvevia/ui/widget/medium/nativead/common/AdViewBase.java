package com.zenvevia.ui.widget.medium.nativead.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.PrefsStore;
import app.core.callback.AdLoadListener;
import app.core.resources.ColorRes;
import app.resources.IdRes;

/**
 * Base of every ad view: its configuration, the stored ad settings, the layout it fills, and the
 * listener told whether an ad loaded.
 */
public class AdViewBase extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;
    protected PrefsStore prefs;
    protected AdViewConfig config;
    protected int layoutRes;
    protected AdLoadListener listener;

    public AdViewBase(Context context, AdViewConfig config) {
        this(context, null, config);
    }

    protected AdViewBase(Context context, AttributeSet attrs, AdViewConfig config) {
        super(context, attrs);
        this.context = context;
        this.config = config;
        this.inflater = LayoutInflater.from(context);
        this.prefs = PrefsStore.getInstance(context);
    }

    /**
     * Colours a built-in ad layout's texts for the configured theme; views a layout lacks are
     * skipped.
     */
    protected void applyStyle(View adView) {
        boolean light = config.getAdTheme() == AdTheme.Light;
        int[] ids = {IdRes.primary, IdRes.secondary, IdRes.body, IdRes.native_ad_sponsored_label, IdRes.cta};
        int[] colors = light
                ? new int[]{ColorRes.native_text_title_light, ColorRes.native_text_title_2_light, ColorRes.native_text_title_2_light, ColorRes.native_text_sponsored_light, ColorRes.native_cta_text_color_light}
                : new int[]{ColorRes.native_text_title_dark, ColorRes.native_text_title_2_dark, ColorRes.native_text_title_2_dark, ColorRes.native_text_sponsored_dark, ColorRes.native_cta_text_color_dark};
        for (int i = 0; i < ids.length; i++) {
            TextView text = adView.findViewById(ids[i]);
            if (text != null) {
                text.setTextColor(ContextCompat.getColor(context, colors[i]));
            }
        }
    }
}
