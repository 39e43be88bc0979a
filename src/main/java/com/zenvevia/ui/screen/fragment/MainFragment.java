package com.zenvevia.ui.screen.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.core.common.AdsConstants;
import app.core.AdPicker;
import app.core.Navigator;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import com.squareup.picasso.Picasso;
import com.zenvevia.data.model.DudeModel;
import com.zenvevia.ui.screen.owner.OwnerBaseActivity;

/**
 * Shows the own ad passed in the arguments ("key_Data"). Its button, tinted as the cards' buttons
 * are, opens the ad's link, and the screen goes back once the user returns from it.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.page_adapter_slider, container, false);
        final Bundle args = getArguments();
        final DudeModel dude = args.getParcelable("key_Data");
        ((TextView) view.findViewById(IdRes.myTextViewTitle)).setText(dude.getTitle());
        ((TextView) view.findViewById(IdRes.myTextViewDes)).setText(dude.getDescription());
        ((RatingBar) view.findViewById(IdRes.ratingBar)).setRating(dude.getRating());
        ImageView icon = view.findViewById(IdRes.myImageViewIcon);
        if (dude.getIconUrl() != null && !dude.getIconUrl().isEmpty()) {
            Picasso.get().load(dude.getIconUrl()).placeholder(DrawableRes.ic_placeholding).error(DrawableRes.ic_placeholding).into(icon);
        }
        Button button = view.findViewById(IdRes.myButtonAction);
        button.setText(dude.getButtonText());
        button.getBackground().setColorFilter(getResources().getColor(AdsConstants.colorIds[AdPicker.randomInRange(0, AdsConstants.colorIds.length - 1)]), PorterDuff.Mode.SRC_IN);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OwnerBaseActivity) getActivity()).setPendingBack(true);
                String link = dude.getLink().replace("{SOURCE}", String.valueOf(args.getInt("SOURCE")))
                        .replace("{ADS_TYPE}", AdsConstants.adsType);
                Navigator.openUrl(getActivity(), link);
            }
        });
        return view;
    }
}
