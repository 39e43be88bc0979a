/*
 * Fetches a list of Dude ad entries off the main thread through DudeLoader, then shows one entry
 * picked at random in an inflated native-ad layout. Its icon, image and call-to-action open the
 * entry's click URL. loadDudes starts the fetch only after PrefsStore reports that init is done.
 * onPostExecute runs on the main thread and binds the entry only when the list is non-empty and
 * the MyAssConfig count is nonzero; otherwise it reports failure. bindDudes picks the layout by ad
 * size and fills the text, rating and images. openUrl fills URL placeholders before navigating.
 */
package com.zenvevia.ui.widget.medium;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AdPicker;
import app.core.Navigator;
import app.core.PrefsStore;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import app.core.callback.AdLoadListener;
import app.ads.core.data.config.MyAssConfig;
import app.ads.core.common.AdsConstants;
import app.core.data.remote.dude.DudeLoader;

import com.zenvevia.data.model.DudeData;
import com.zenvevia.data.model.DudeModel;
import com.zenvevia.ui.widget.medium.nativead.common.AdSize;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewBase;
import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

class DudeNativeAdView extends AdViewBase {
    /**
     * Each loadDudes call replaces this with a new task.
     */
    private AsyncTask<Void, Void, List<DudeModel>> loadTask;

    public DudeNativeAdView(Context context, AdViewConfig config) {
        super(context, config);
    }

    private void bindDudes(List<DudeModel> dudes) {
        this.removeAllViews();

        View adView;

        // Banner size uses the config's layout id, or native_layout_small when it is -1. Any other
        // size inflates layoutRes from loadWithLayout.
        if(this.config.getAdSize() == AdSize.Banner) {
            adView = this.inflater.inflate(this.config.getLayoutId() != -1 ? this.config.getLayoutId() : LayoutRes.native_layout_small, null);
        } else {
            adView = this.inflater.inflate(this.layoutRes, null);
        }

        this.removeAllViews();

        // The adaptive medium layout fills the parent's height; other layouts wrap their content.
        if(this.layoutRes == LayoutRes.native_layout_medium_adaptive)
            addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        else
            addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The bounds are 0 and size - 1, so three entries give an index from 0 to 2. The list is
        // never empty here because onPostExecute checks that before calling bindDudes.
        final int index = AdPicker.randomInRange(0, dudes.size() - 1);

        ImageView icon = (ImageView)adView.findViewById(IdRes.native_ad_icon_image);
        TextView title = (TextView)adView.findViewById(IdRes.primary);

        TextView callToAction = (TextView)adView.findViewById(IdRes.cta);
        RelativeLayout nativeAdIcon = adView.findViewById(IdRes.myLayoutIconContainer);

        // setClipToOutline exists only from API 21 (Lollipop), so earlier devices show the icon
        // container unclipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            nativeAdIcon.setClipToOutline(true);
        }

        final DudeModel dude = dudes.get(index);

        // The icon is loaded only for a non-empty URL. Picasso shows the placeholder while loading
        // and again if the load fails.
        if(dude.getIconUrl() != null && !dude.getIconUrl().isEmpty()) {
            Picasso.get().load(dude.getIconUrl()).placeholder(DrawableRes.ic_placeholding).error(DrawableRes.ic_placeholding).into(icon);
        }

        RatingBar ratingBar = (RatingBar) adView.findViewById(IdRes.ratingBar);

        // Medium layouts carry a main image, a body text and a visible rating. Other sizes hide
        // the rating and put the body text in the secondary field.
        if(this.config.getAdSize() == AdSize.Medium) {
            ImageView mainImage = (ImageView) adView.findViewById(IdRes.native_ad_main_image);

            if(dude.getImageUrl() != null && !dude.getImageUrl().isEmpty()) {
                Picasso.get().load(dude.getImageUrl()).placeholder(DrawableRes.ic_placeholding).error(DrawableRes.ic_placeholding).into(mainImage);
            }

            // The main image and the call-to-action button both open the same click URL.
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(dude.getClickUrl());
                }
            });

            TextView body = (TextView)adView.findViewById(IdRes.body);
            body.setText(dude.getBody());
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(GONE);
            TextView secondary = (TextView)adView.findViewById(IdRes.secondary);
            secondary.setText(dude.getBody());
        }

        // The rating is set even when the bar is hidden.
        ratingBar.setRating(dude.getRating());
        title.setText(dude.getTitle());
        callToAction.setText(dude.getCallToAction());

        callToAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(dude.getClickUrl());
            }
        });

        TextView sponsored =  adView.findViewById(IdRes.native_ad_sponsored_label);
        // The sponsored label is hidden for these entries.
        sponsored.setVisibility(GONE);

        // The shared style is applied only to default layouts; a custom layout keeps its own look.
        if(this.config.getLayoutId() == -1)
            applyStyle(adView);
    }

    /**
     * Every {SOURCE} becomes "1" and every {ADS_TYPE} becomes AdsConstants.adsType. For example,
     * "...?s={SOURCE}" becomes "...?s=1".
     */
    public void openUrl(String url){
        url = url.replace("{SOURCE}", "1");
        url = url.replace("{ADS_TYPE}", AdsConstants.adsType);

        Navigator.openUrl(context, url);
    }

    public void loadDudes() {
        // If prefs init has not finished, the method fails at once and does not start a fetch.
        if(PrefsStore.getInstance(this.context).isInitDone()) {
            loadTask = new AsyncTask<Void, Void, List<DudeModel>>() {
                @Override
                protected List<DudeModel> doInBackground(Void... voids) {
                    // Any exception is printed and turned into a null result, which onPostExecute
                    // reports as failure.
                    try {
                        DudeData model = DudeLoader.load(context);

                        if(model != null) {
                            return model.getDudes();
                        } else
                            return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<DudeModel> dudeModels) {
                    super.onPostExecute(dudeModels);

                    // The config is read when the task ends, not when it starts.
                    MyAssConfig myAssConfig = prefs.getMyAssConfig();

                    // A MyAssConfig count of 0 blocks display even when entries were loaded.
                    if(dudeModels != null && !dudeModels.isEmpty() && myAssConfig != null && myAssConfig.getCount() != 0) {
                        bindDudes(dudeModels);

                        if(listener != null)
                            listener.onSuccess();
                    }
                    else {
                        if(listener != null)
                            listener.onFailed();
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
            };

            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing on the default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            if(listener != null)
                listener.onFailed();
        }
    }

    /**
     * The layout set here is used by bindDudes for sizes other than Banner.
     */
    protected void loadWithLayout(int layoutResourceId) {
        this.layoutRes = layoutResourceId;
        loadDudes();
    }

    public void setOnLoadedResponse(AdLoadListener listener) {
        this.listener = listener;
    }
}
