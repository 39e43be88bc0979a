/*
 * Fixed-size native ad layout. Its constructor runs initViews, which always inflates the standard
 * container, binds the views BaseNativeAdsLayout loads into, sets the background and builds a
 * shimmer skeleton. Unlike the adaptive variant, the skeleton always wraps its height, and
 * layoutResId is native_layout_medium, so loaded ads also wrap content.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.resources.ColorRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import com.zenvevia.ui.widget.medium.nativead.common.AdSize;

public class NativeAdsLayout extends BaseNativeAdsLayout {

    public NativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void buildAdLayout() {
        View adLayout;
        if (config.getAdSize() == AdSize.Medium)
            adLayout = inflater.inflate(layoutResId, null, false);
        else
            adLayout = inflater.inflate((config.getLayoutId() != -1) ?
                    config.getLayoutId() : LayoutRes.native_layout_small, null, false);
        // Paints each listed child found in the skeleton with the shimmer colour. Ids absent from
        // the inflated layout are skipped.
        for (int i = 0; i < adViewsPushedId.length; i++) {
            View view = adLayout.findViewById(adViewsPushedId[i]);
            if (view != null)
                view.setBackgroundColor(
                        ContextCompat.getColor(getContext(), ColorRes.shrimer_color));
        }
        shimmerView.removeAllViews();
        shimmerView.addView(adLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected void initViews() {
        layoutResId = LayoutRes.native_layout_medium;
        inflater.inflate(LayoutRes.layout_native_ads_container, this, true);
        shimmerView = findViewById(IdRes.shimmer_view_container);
        adUnit = findViewById(IdRes.native_ad_unit);
        adImageView = findViewById(IdRes.myImageViewAdsHolder);
        backgroundView = findViewById(IdRes.background);
        // The background uses the config colour only when the config has no layout of its own
        // (-1). Otherwise it uses a fixed colour resource.
        if (config.getLayoutId() == -1)
            backgroundView.setBackgroundColor(config.getBackgroundColor());
        else
            backgroundView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.transparent_fuck_white));
        rootLayout = findViewById(IdRes.root);
        buildAdLayout();
    }
}
