package com.zenvevia.ui.widget.medium.nativead.common;

import android.graphics.Color;

import com.zenvevia.ui.widget.medium.ads.base.ExitType;

/**
 * How an ad slot shows its ad: size, theme, placement index, background, and a custom layout
 * (-1 for the built-in ones).
 */
public class AdViewConfig {
    private AdSize adSize = AdSize.Medium;
    private AdTheme adTheme = AdTheme.Light;
    private int placementId = 0;
    private int layoutId = -1;
    private int backgroundColor = Color.WHITE;
    private ExitType exitType = ExitType.Normal;

    public AdSize getAdSize() {
        return adSize;
    }

    public AdTheme getAdTheme() {
        return adTheme;
    }

    public int getPlacementId() {
        return placementId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setExitType(ExitType exitType) {
        this.exitType = exitType;
    }
}
