package app.core.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's colours used through this class; each equals its generated R value.
 */
public final class ColorRes {
    public static final int md_black_1000 = R.color.md_black_1000;
    public static final int md_grey_200 = R.color.md_grey_200;
    public static final int md_white_1000 = R.color.md_white_1000;
    public static final int native_cta_text_color_dark = R.color.native_cta_text_color_dark;
    public static final int native_cta_text_color_light = R.color.native_cta_text_color_light;
    public static final int native_text_sponsored_dark = R.color.native_text_sponsored_dark;
    public static final int native_text_sponsored_light = R.color.native_text_sponsored_light;
    public static final int native_text_title_2_dark = R.color.native_text_title_2_dark;
    public static final int native_text_title_2_light = R.color.native_text_title_2_light;
    public static final int native_text_title_dark = R.color.native_text_title_dark;
    public static final int native_text_title_light = R.color.native_text_title_light;
    public static final int shrimer_color = R.color.shrimer_color;
    public static final int transparent_fuck_white = R.color.transparent_fuck_white;
}
