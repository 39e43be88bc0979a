/*
 * Supplies cards, page count and base elevation to CardScaleListener.
 */
package com.zenvevia.ui.widget.slider;

import androidx.cardview.widget.CardView;

public interface CardSource {

    float getBaseElevation();

    CardView getCardView(int position);

    int getCount();
}
