package com.zenvevia.ui.widget.medium.ads.base;

import android.content.Context;
import android.util.AttributeSet;

import app.core.callback.AdLoadListener;

import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;

/**
 * Base of the ad slots placed in layouts: a default configuration and the listener told of each
 * load result.
 */
public class BaseAdView extends AdViewBase {
    protected AdLoadListener loadListener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs, new AdViewConfig());
    }
}
