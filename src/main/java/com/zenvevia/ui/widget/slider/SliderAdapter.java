/*
 * Pager adapter that turns each DudeModel into a card page with icon, title, description, rating
 * and action button, and acts as the CardSource for CardScaleListener. The cards list mirrors the
 * pages: a slot is filled when its page is instantiated and set back to null when it is destroyed,
 * so the listener only touches live cards. Clicking the card or the button opens the model's link
 * after its template fields are filled in.
 */
package com.zenvevia.ui.widget.slider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.ads.core.common.AdsConstants;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.core.AdPicker;
import app.core.Navigator;

import com.zenvevia.data.model.DudeModel;
import com.zenvevia.ui.screen.owner.OwnerBaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends PagerAdapter implements CardSource {

    private List<DudeModel> dudes;
    private List<CardView> cards;
    /**
     * Stays 0 until the first page is instantiated, then holds that card's layout elevation.
     */
    private float baseElevation;
    private Context context;

    public SliderAdapter(Context context, List<DudeModel> dudes) {
        this.dudes = dudes;
        cards = new ArrayList<>();
        // One null slot per model keeps set(position) in range in instantiateItem and destroyItem.
        // With a null or empty list, cards stays empty.
        if (dudes != null && dudes.size() > 0) {
            for (int i = 0; i < dudes.size(); i++) {
                cards.add(null);
            }
        }
        this.context = context;
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardView(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return dudes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
            .inflate(LayoutRes.page_adapter_slider, container, false);
        container.addView(view);
        bind(dudes.get(position), view);
        CardView cardView = (CardView) view.findViewById(IdRes.cardView);
        // Only the first inflated card sets the base. Max elevation is 8 × base because
        // CardScaleListener raises a card up to base + 7 × base.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(baseElevation * 8);
        cards.set(position, cardView);
        // The page view itself is the key object, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardView return null for removed pages, and CardScaleListener
        // skips those.
        cards.set(position, null);
    }

    private void bind(final DudeModel dude, View view) {
        TextView titleTextView = view.findViewById(IdRes.myTextViewTitle);
        TextView descriptionTextView = view.findViewById(IdRes.myTextViewDes);
        Button button = view.findViewById(IdRes.myButtonAction);
        button.setText(dude.getActionText());
        ImageView imageViewIcon = view.findViewById(IdRes.myImageViewIcon);
        Picasso.get().load(dude.getIconUrl()).placeholder(DrawableRes.ic_placeholding).error(DrawableRes.ic_placeholding).into(imageViewIcon);
        titleTextView.setText(dude.getTitle());
        descriptionTextView.setText(dude.getDescription());
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openLink(dude.getLink());
            }
        });
        Drawable drawable = button.getBackground();
        // Each bind tints the button with a random colour from AdsConstants.colorIds, so a page
        // that is rebound may change colour.
        drawable.setColorFilter(context.getResources().getColor(AdsConstants.colorIds[AdPicker.randomInRange(0, AdsConstants.colorIds.length - 1)]), PorterDuff.Mode.SRC_IN);
        view.findViewById(IdRes.cardView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openLink(dude.getLink());
            }
        });
        RatingBar ratingBar = view.findViewById(IdRes.ratingBar);
        ratingBar.setRating(dude.getRating());
    }

    private void openLink(String link) {
        // Marks the hosting OwnerBaseActivity before leaving for the link. Other contexts skip
        // this step.
        if (context instanceof OwnerBaseActivity) {
            ((OwnerBaseActivity) context).setPendingBack(true);
        }
        // Every {SOURCE} becomes "1" and every {ADS_TYPE} becomes AdsConstants.adsType before the
        // URL is opened.
        String url = link.replace("{SOURCE}", "1").replace("{ADS_TYPE}", AdsConstants.adsType);
        Navigator.openUrl(context, url);
    }
}
