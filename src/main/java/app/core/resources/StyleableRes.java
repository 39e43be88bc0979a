package app.core.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's styleable attributes used through this class; each equals its generated R value.
 */
public final class StyleableRes {
    public static final int[] LoadingWidgetAttr = R.styleable.LoadingWidgetAttr;
    public static final int LoadingWidgetAttr_loading_theme = R.styleable.LoadingWidgetAttr_loading_theme;
}
