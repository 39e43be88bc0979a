package app.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's layouts used through this class; each equals its generated R value.
 */
public final class LayoutRes {
    public static final int activity_utilize = R.layout.activity_utilize;
    public static final int dialog_update = R.layout.dialog_update;
    public static final int item_game_category_white = R.layout.item_game_category_white;
    public static final int item_more_header_small = R.layout.item_more_header_small;
    public static final int layout_find_more_app_dark = R.layout.layout_find_more_app_dark;
    public static final int layout_find_more_app_light = R.layout.layout_find_more_app_light;
    public static final int layout_gift_anim = R.layout.layout_gift_anim;
    public static final int layout_native_ads_container = R.layout.layout_native_ads_container;
    public static final int layout_native_ads_container_adaptive = R.layout.layout_native_ads_container_adaptive;
    public static final int loading_custom_data_layout = R.layout.loading_custom_data_layout;
    public static final int native_layout_medium = R.layout.native_layout_medium;
    public static final int native_layout_medium_adaptive = R.layout.native_layout_medium_adaptive;
    public static final int native_layout_small = R.layout.native_layout_small;
    public static final int page_adapter_slider = R.layout.page_adapter_slider;
}
