package com.zenvevia.ui.screen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.data.remote.dude.DudeLoader;

import com.zenvevia.data.model.DudeData;
import com.zenvevia.data.model.DudeModel;
import com.zenvevia.ui.widget.slider.CardScaleListener;
import com.zenvevia.ui.widget.slider.SliderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached own ads as a row of cards; the centred card is scaled up.
 */
public class AppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DudeData data = DudeLoader.load(getActivity());
        List<DudeModel> dudes = data == null || data.getDudes() == null ? new ArrayList<DudeModel>() : data.getDudes();
        ViewPager pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        SliderAdapter adapter = new SliderAdapter(getActivity(), dudes);
        pager.setAdapter(adapter);
        CardScaleListener scaleListener = new CardScaleListener(pager, adapter);
        scaleListener.setScaleEnabled(true);
        pager.setPageTransformer(false, scaleListener);
        pager.setOffscreenPageLimit(3);
        return pager;
    }
}
