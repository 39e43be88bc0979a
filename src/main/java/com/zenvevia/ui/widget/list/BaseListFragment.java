/*
 * Base fragment for lists shown in a RecyclerView backed by a SectionedRecyclerViewAdapter, with a
 * LoadingWidget and a SwipeRefreshLayout. onCreateView inflates a dark or light layout from
 * darkTheme, then bindViews wires the widget's retry to loadData(GETNEW) and pull-to-refresh to
 * loadData(REFRESH). Subclasses set the resource fields and darkTheme before the view is created
 * and override loadData. readScreenSize must run before computeMinWidth, which otherwise works
 * from a 0x0 size.
 */
package com.zenvevia.ui.widget.list;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.core.Navigator;

import com.zenvevia.ui.widget.LoadingWidget;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class BaseListFragment extends Fragment {
	protected SectionedRecyclerViewAdapter adapter;
	protected RecyclerView recyclerView;
	protected LoadingWidget loadingWidget;
	protected SwipeRefreshLayout swipeRefresh;

	/**
	 * Layout and drawable resource ids that subclasses set and pass to their section adapters.
	 */
	protected int itemRes;
	protected int headerRes;
	protected int defaultIconRes;
	protected int adPlaceholderRes;

	/**
	 * Used by loadData implementations to drop a load while another is running.
	 */
	protected boolean loadingInProgress = false;
	protected boolean darkTheme = false;
	/**
	 * Filled by readScreenSize; holds 0x0 until then.
	 */
	private Point screenSize = new Point();

	protected enum LoadType {
		GETNEW, REFRESH
	}

	/**
	 * Tablets use the long screen side and phones the short one, after conversion through
	 * Navigator.pxToDp. Results under 360 are raised to 360, so 320 becomes 360.
	 */
	protected int computeMinWidth() {
		int width = 0;
		if (Navigator.isTablet(getResources())) {
			width = Math.max(screenSize.x, screenSize.y);
			width = (int) Navigator.pxToDp(width, getActivity());
		} else {
			width = Math.min(screenSize.x, screenSize.y);
			width = (int) Navigator.pxToDp(width, getActivity());
		}
		if (width < 360) {
			width = 360;
		}
		return width;
	}

	protected void hideLoading() {
		if (loadingWidget != null)
			loadingWidget.hide();
	}

	protected void bindViews(View view) {

		loadingWidget = (LoadingWidget) view.findViewById(IdRes.myLoadingWidget);
		loadingWidget.setOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					loadData(LoadType.GETNEW);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		recyclerView = (RecyclerView) view.findViewById(IdRes.recycleview);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(IdRes.swipe_container);

		adapter = new SectionedRecyclerViewAdapter();

		recyclerView.setAdapter(adapter);
		// The list starts with the loading widget hidden and pull-to-refresh off; subclasses turn
		// refresh on when they see fit.
		hideLoading();

		swipeRefresh.setEnabled(false);
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					loadData(LoadType.REFRESH);
				} catch (Exception e) {
					e.printStackTrace();
					showNoNetwork();
				}

			}
		});
	}

	protected void showLoading() {
		if (loadingWidget != null) {
			loadingWidget.showLoading();
		}
	}

	protected void showNoNetwork() {
		if (loadingWidget != null) {
			loadingWidget.showNoNetwork();
		}
	}

	protected void showErrorMessage(String error) {
		if (loadingWidget != null) {
			loadingWidget.showErrorMessage(error);
		}
	}

	protected void readScreenSize() {
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// getRealSize, available from API 19, includes system decorations; older versions use
		// getSize, which leaves some of them out.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			display.getRealSize(screenSize);
		} else {
			display.getSize(screenSize);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if (darkTheme) {
			view = LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_find_more_app_dark, container, false);
		} else {
			view = LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_find_more_app_light, container, false);
		}

		bindViews(view);

		return view;
	}

	// Subclasses override this to load their data.
	protected void loadData(LoadType load) throws Exception {
		// throw null raises a NullPointerException, so a subclass that does not override this
		// fails at every load; the callers in bindViews catch it.
		throw null;
	}

}
