package app.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's view ids used through this class; each equals its generated R value.
 */
public final class IdRes {
    public static final int ad_choices_container = R.id.ad_choices_container;
    public static final int background = R.id.background;
    public static final int body = R.id.body;
    public static final int bottom = R.id.bottom;
    public static final int cardView = R.id.cardView;
    public static final int content = R.id.content;
    public static final int cta = R.id.cta;
    public static final int imgBorringFace = R.id.imgBorringFace;
    public static final int imgJewelry = R.id.imgJewelry;
    public static final int imgLigh = R.id.imgLigh;
    public static final int imgStar1 = R.id.imgStar1;
    public static final int imgStar2 = R.id.imgStar2;
    public static final int imgStar3 = R.id.imgStar3;
    public static final int imgStar4 = R.id.imgStar4;
    public static final int imgStar5 = R.id.imgStar5;
    public static final int imgStar6 = R.id.imgStar6;
    public static final int imgStar7 = R.id.imgStar7;
    public static final int imgTop = R.id.imgTop;
    public static final int item = R.id.item;
    public static final int ll_connection_lost = R.id.ll_connection_lost;
    public static final int myButtonAction = R.id.myButtonAction;
    public static final int myButtonUpdate = R.id.myButtonUpdate;
    public static final int myImageButtonClose = R.id.myImageButtonClose;
    public static final int myImageViewAdsHolder = R.id.myImageViewAdsHolder;
    public static final int myImageViewIcon = R.id.myImageViewIcon;
    public static final int myImageViewNetworkIcon = R.id.myImageViewNetworkIcon;
    public static final int myImageViewTop = R.id.myImageViewTop;
    public static final int myLayoutExtra = R.id.myLayoutExtra;
    public static final int myLayoutIconContainer = R.id.myLayoutIconContainer;
    public static final int myLayoutLoading = R.id.myLayoutLoading;
    public static final int myLayoutMediaViewContainer = R.id.myLayoutMediaViewContainer;
    public static final int myLayoutRetry = R.id.myLayoutRetry;
    public static final int myLoadingWidget = R.id.myLoadingWidget;
    public static final int myNativeAdsLayout = R.id.myNativeAdsLayout;
    public static final int myTextViewCategory = R.id.myTextViewCategory;
    public static final int myTextViewDes = R.id.myTextViewDes;
    public static final int myTextViewMsg = R.id.myTextViewMsg;
    public static final int myTextViewTitle = R.id.myTextViewTitle;
    public static final int mytextViewLoading = R.id.mytextViewLoading;
    public static final int native_ad_icon_image = R.id.native_ad_icon_image;
    public static final int native_ad_main_image = R.id.native_ad_main_image;
    public static final int native_ad_privacy_information_icon_image = R.id.native_ad_privacy_information_icon_image;
    public static final int native_ad_sponsored_label = R.id.native_ad_sponsored_label;
    public static final int native_ad_unit = R.id.native_ad_unit;
    public static final int primary = R.id.primary;
    public static final int ratingBar = R.id.ratingBar;
    public static final int recycleview = R.id.recycleview;
    public static final int root = R.id.root;
    public static final int secondary = R.id.secondary;
    public static final int shimmer_view_container = R.id.shimmer_view_container;
    public static final int sponsored_image = R.id.sponsored_image;
    public static final int swipe_container = R.id.swipe_container;
    public static final int tv_error_message = R.id.tv_error_message;
}
