package app.ads.core.common;

import com.message.backup.cleanWA.R;
import com.zenvevia.data.model.AdType;

/**
 * Values shared by the own-ad screens: what {ADS_TYPE} becomes in an own ad's link, and the
 * colours its buttons are tinted with.
 */
public class AdsConstants {
    public static String adsType = AdType.TYPE_OWNER.name();

    public static int[] colorIds = new int[]{R.color.ads_button_1, R.color.ads_button_2, R.color.ads_button_3};
}
