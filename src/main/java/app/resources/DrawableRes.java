package app.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's drawables used through this class; each equals its generated R value.
 */
public final class DrawableRes {
    public static final int bg_ads_place_holder = R.drawable.bg_ads_place_holder;
    public static final int ic_placeholding = R.drawable.ic_placeholding;
}
