/*
 * Shows a list of category items as one section of a sectioned RecyclerView adapter, with a native
 * ad in the section's header slot. Each item bind fills a title and a Picasso-loaded icon and
 * sends clicks to the listener with the bound position. Each header bind asks the ad layout to
 * load, but never more than once per five seconds. The layouts default when -1 is passed for
 * either id.
 */
package com.zenvevia.ui.widget.category;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.zenvevia.ui.widget.model.CategoryItem;
import com.zenvevia.ui.widget.medium.BaseNativeAdsLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.Date;
import java.util.List;

public class CategoryAdapter extends Section {

    private List<CategoryItem> categories;
    private OnCategoryClickListener clickListener;
    /**
     * Starts at zero, so the first header bind always loads an ad. After that it holds the
     * wall-clock milliseconds of the last load request.
     */
    private long lastAdLoadTime = 0L;
    /**
     * adPlaceholderRes defaults to -1, the value BaseNativeAdsLayout treats as having no
     * placeholder image. The constructor replaces both fields.
     */
    private int adPlaceholderRes = -1, imagePlaceholderRes;

    public interface OnCategoryClickListener {

        void onItemClick(int pos);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RoundedImageView iconImage;
        public ConstraintLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            titleText = view.findViewById(IdRes.myTextViewCategory);
            iconImage = view.findViewById(IdRes.myImageViewIcon);
            container = view.findViewById(IdRes.item);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public BaseNativeAdsLayout adView;

        public AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(IdRes.myNativeAdsLayout);
        }
    }

    /**
     * -1 for either id selects the default layout. For example, (-1, -1) gives
     * item_game_category_white items under an item_more_header_small header.
     */
    private static SectionParameters.Builder createBuilder(int headerId, int itemId) {
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId(itemId == -1 ? LayoutRes.item_game_category_white : itemId);
        builder.headerResourceId(headerId == -1 ? LayoutRes.item_more_header_small : headerId);
        return builder;
    }

    public CategoryAdapter(List<CategoryItem> categories, int headerLayout,
                           int itemLayout, int imagePlaceholder, int adPlaceholder,
                           OnCategoryClickListener clickHandler) {
        super(createBuilder(headerLayout, itemLayout).build());
        this.categories = categories;
        this.clickListener = clickHandler;
        adPlaceholderRes = adPlaceholder;
        imagePlaceholderRes = imagePlaceholder;
    }

    @Override
    public int getContentItemsTotal() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CategoryViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The header slot holds the native ad, so its view is wrapped as an AdViewHolder and must
        // contain a myNativeAdsLayout view.
        return new AdViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        AdViewHolder adHolder = (AdViewHolder) holder;
        // Example: after a load at 10000 ms, a rebind at 13000 is skipped (3000 < 5000), while one
        // at 15000 reloads. The layout also ignores the call if its previous load is still going
        // through its sources.
        long now = new Date().getTime();
        // Reload the header ad at most once every five seconds
        if (now - lastAdLoadTime >= 5000L) {
            lastAdLoadTime = now;
            adHolder.adView.loadAdsWithPlaceholder(adPlaceholderRes);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        // The listener is set again on every bind and captures this bind's position, the same
        // index used for categories.get below.
        vh.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
        if (categories != null && categories.size() > 0) {
            CategoryItem item = categories.get(position);
            vh.titleText.setText(item.getTitle());
            // Picasso shows imagePlaceholderRes while the icon loads and also when loading fails.
            Picasso.get().load(categories.get(position).getIcon())
                    .placeholder(imagePlaceholderRes).error(imagePlaceholderRes).into(vh.iconImage);
        }
    }
}
