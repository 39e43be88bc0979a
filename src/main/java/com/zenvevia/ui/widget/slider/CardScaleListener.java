/*
 * Scales and raises the two cards involved in a ViewPager swipe in proportion to the scroll
 * offset. It registers itself as a page-change listener in its constructor and reads cards and
 * base elevation from a CardSource. Only onPageScrolled and setScaleEnabled act; the other
 * callbacks and transformPage do nothing.
 */
package com.zenvevia.ui.widget.slider;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardSource adapter;
    /**
     * Offset from the previous scroll callback. It is compared with the new offset to tell a
     * backward swipe from a forward one.
     */
    private float lastOffset;
    private ViewPager viewPager;
    private boolean scaleEnabled;

    public CardScaleListener(ViewPager viewPager, CardSource adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float offset;
        int realPos;
        int nextPos;
        float baseElevation = adapter.getBaseElevation();

        // Scrolling back: the card to the right is the one leaving
        if (lastOffset > positionOffset) {
            // Example: lastOffset 0.5 and positionOffset 0.4 at position 2 give realPos 3, nextPos
            // 2 and offset 0.6.
            realPos = position + 1;
            nextPos = position;
            offset = 1 - positionOffset;
        } else {
            offset = positionOffset;
            realPos = position;
            nextPos = position + 1;
        }

        // At the last page nextPos equals getCount, so no card is changed.
        if (nextPos > adapter.getCount() - 1 || realPos > adapter.getCount() - 1) {
            return;
        }

        CardView current = adapter.getCardView(realPos);
        if (current != null) {
            if (scaleEnabled) {
                // Example: offset 0.3 gives the leaving card scale 1.07 and elevation base × 5.9,
                // and the arriving card scale 1.03 and base × 3.1. At offset 0 the current card
                // reaches 1.1 and base × 8, which matches SliderAdapter's max elevation.
                float currentScale = (float) (1 + 0.1 * (1 - offset));
                current.setScaleX(currentScale);
                current.setScaleY(currentScale);
            }
            current.setCardElevation((baseElevation + (baseElevation * (7) * (1 - offset))));
        }

        CardView next = adapter.getCardView(nextPos);
        if (next != null) {
            if (scaleEnabled) {
                float nextScale = (float) (1 + 0.1 * (offset));
                next.setScaleX(nextScale);
                next.setScaleY(nextScale);
            }
            next.setCardElevation(baseElevation + baseElevation * (7) * (offset));
        }

        lastOffset = positionOffset;
    }

    public void setScaleEnabled(boolean enabled) {
        // Animates the current card only when the flag changes: to 1.1, the scale a settled card
        // gets in onPageScrolled, or back to 1.
        if (scaleEnabled && !enabled) {
            FrameLayout actualCard = adapter.getCardView(viewPager.getCurrentItem());
            if (actualCard != null) {
                actualCard.animate().scaleY(1f);
                actualCard.animate().scaleX(1f);
            }
        } else if (!scaleEnabled && enabled) {
            FrameLayout actualCard = adapter.getCardView(viewPager.getCurrentItem());
            if (actualCard != null) {
                actualCard.animate().scaleY(1.1f);
                actualCard.animate().scaleX(1.1f);
            }
        }
        this.scaleEnabled = enabled;
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
