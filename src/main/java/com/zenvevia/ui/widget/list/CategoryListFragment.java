/*
 * Shows the application's cached app data as a grid of categories, fetching it from the API when
 * nothing is cached. bindViews sets up the grid and either shows categories at once or starts a
 * GETNEW load; loadData runs one request at a time, decrypts the payload, parses its data_apps
 * field into an AppResponse, stores it on App and redraws. Builder packs resource ids and the
 * theme into the arguments that onCreate reads, and absent keys fall back to defaults. Taps map
 * grid positions to CategoryItem objects for the click listener, and scrolling drives a load-more
 * listener.
 */
package com.zenvevia.ui.widget.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.App;
import app.core.network.api.client.ApiClient;
import app.core.network.api.device.DeviceInfo;
import app.core.network.api.model.ApiResponse;
import app.core.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.core.ApiUrls;
import app.core.Navigator;
import app.core.PrefsStore;

import com.zenvevia.data.model.AppResponse;
import com.zenvevia.ui.widget.category.CategoryAdapter;
import com.zenvevia.ui.widget.crypto.UrlSafeCipher;
import com.zenvevia.ui.widget.model.CategoryItem;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListFragment extends BaseListFragment {
	private GridLayoutManager layoutManager;
	private OnAppClickListener itemClickListener;
	private CategoryAdapter categoryAdapter;
	private OnLoadMoreListener loadMoreListener;
	private Gson gson;
	private App app;

	/**
	 * Scroll bookkeeping, refreshed on each upward scroll.
	 */
	private int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;
	private int visibleThreshold = 1;

	public static class Builder {
		private int defaultIcon, adsPlace, itemId;
		private boolean theme;

		/**
		 * -1 marks an unset value; build writes only the set ids, so onCreate's defaults fill the
		 * rest.
		 */
		public Builder() {
			this.adsPlace = -1;
			this.itemId = -1;
			this.defaultIcon = -1;
			this.theme = false;
		}

		public Builder setItemId(int itemId) {
			this.itemId = itemId;
			return this;
		}

		public Builder setDefaultIcon(int defaultIcon) {
			this.defaultIcon = defaultIcon;
			return this;
		}

		public Builder setTheme(boolean theme) {
			this.theme = theme;
			return this;
		}

		public CategoryListFragment build() {
			CategoryListFragment fragment = new CategoryListFragment();
			Bundle bundle = new Bundle();

			if (adsPlace != -1)
				bundle.putInt("KEY_ADS_PLACE", adsPlace);

			if (itemId != -1)
				bundle.putInt("KEY_ITEM_ID", itemId);

			if (defaultIcon != -1)
				bundle.putInt("KEY_DEFAULT_ICON", defaultIcon);

			// The theme key is always written, and is false unless setTheme was called.
			bundle.putBoolean("KEY_THEME", theme);

			fragment.setArguments(bundle);

			return fragment;
		}
	}

	private void addScrollListener() {

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// On an upward scroll it asks whether the first visible item is within
				// visibleThreshold of the last full screen. With 20 items, 8 on screen and item 11
				// first, 20-8=12 <= 11+1=12 calls onLoadMore; with item 10 first, 12 <= 11 fails
				// and onLoadMoreCancel is called.
				if (dy < 0) {
					visibleItemCount = recyclerView.getChildCount();
					totalItemCount = layoutManager.getItemCount();
					firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
					if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						if (loadMoreListener != null)
							loadMoreListener.onLoadMore();
					} else {
						if (loadMoreListener != null)
							loadMoreListener.onLoadMoreCancel();
					}

				} else if (dy > 0) {
					if (loadMoreListener != null)
						loadMoreListener.onLoadMore();
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

		});
	}

	private void showCategories() {
		// Sections are cleared first, so repeated calls after a reload or rotation do not stack
		// categories.
		adapter.removeAllSections();
		if (app.getAppData() != null && app.getAppData().getCategories() != null && !app.getAppData().getCategories().isEmpty()) {
			final List<CategoryItem> categories = app.getAppData().getCategories();
			categoryAdapter = new CategoryAdapter(categories, headerRes, itemRes, defaultIconRes, adPlaceholderRes, new CategoryAdapter.OnCategoryClickListener() {

				@Override
				public void onItemClick(int viewPosition) {
					if (itemClickListener != null) {
						// The position is looked up in the list given to the adapter, which app data
						// replaced later does not change.
						itemClickListener.onAppClick(categories.get(viewPosition));
					}
				}
			});
			adapter.addSection(categoryAdapter);
		} else {
			// With no categories, the error panel shows the empty-list text instead.
			showErrorMessage(getString(StringRes.empty_list));
		}

		adapter.notifyDataSetChanged();
	}

	private void setupLayoutManager() {
		// The width in dp from computeMinWidth is divided by the cell width converted from pixels
		// to dp, both cut to int. A width of 360 dp and a 240 px cell at density 2 (120 dp) give 3
		// columns; a result under 2 is raised to 2.
		int spanCount = (int) (computeMinWidth() / (int) (getResources().getDimension(DimenRes.grid_more_width) / getResources().getDisplayMetrics().density));
		if (spanCount < 2)
			spanCount = 2;

		final int finalSpanCount = spanCount;
		layoutManager = new GridLayoutManager(getActivity(), spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				// Rows of view type 0 take the whole row
				if (adapter.getSectionItemViewType(i) != 0)
					return 1;
				else
					return finalSpanCount;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	protected void bindViews(View view) {
		super.bindViews(view);

		gson = new Gson();
		app = (App) getActivity().getApplication();

		readScreenSize();

		setupLayoutManager();

		// Cached data is shown at once with pull-to-refresh left off; otherwise a GETNEW load
		// starts.
		if (app.getAppData() != null) {
			swipeRefresh.setEnabled(false);
			showCategories();
		} else {
			try {
				loadData(LoadType.GETNEW);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The listener reads the layoutManager field at scroll time, so it follows the grid that
		// onConfigurationChanged sets up again.
		addScrollListener();

	}

	@Override
	protected void loadData(LoadType load) throws Exception {
		// A request already in flight turns this call into a no-op; both callbacks clear the flag.
		if (!loadingInProgress) {
			loadingInProgress = true;
			// GETNEW shows the loading panel with refresh off; REFRESH uses the swipe spinner
			// instead.
			if (load == LoadType.GETNEW) {
				showLoading();
				swipeRefresh.setEnabled(false);
				swipeRefresh.setRefreshing(false);
			} else {
				hideLoading();
				swipeRefresh.setRefreshing(true);
			}

			// The sign is built from the current Unix time in whole seconds, passed as a string.
			ApiClient.getInstance().getService().fetchApps(ApiUrls.gameApiUrl, DeviceInfo.getDeviceKey(getActivity()), Navigator.buildSign("" + System.currentTimeMillis() / 1000)).enqueue(new Callback<ApiResponse>() {

				@Override
				public void onFailure(Call<ApiResponse> call, Throwable t) {
					loadingInProgress = false;
					swipeRefresh.setEnabled(true);
					swipeRefresh.setRefreshing(false);
					hideLoading();
					// A network failure shows the no-network panel only when no categories are
					// cached, so content already shown stays visible.
					if (app.getAppData() == null || app.getAppData().getCategories() == null || app.getAppData().getCategories().isEmpty())
						showNoNetwork();
				}

				@Override
				public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
					loadingInProgress = false;
					swipeRefresh.setEnabled(true);
					swipeRefresh.setRefreshing(false);
					hideLoading();
					try {
						// Any exception while decrypting or parsing is caught below and also ends
						// in the no-network panel.
						if (response != null && response.body() != null) {
							ApiResponse result = response.body();
							String body = UrlSafeCipher.decrypt(result.getPayload());

							JSONObject obj = new JSONObject(body);
							AppResponse appGameResponse = gson.fromJson(obj.optString("data_apps"), AppResponse.class);

							// Stored only when parsed, so a missing field keeps the cached data.
							if (appGameResponse != null) {
								app.setAppData(appGameResponse);
								// The header goes to preferences only when the response carries
								// one.
								if (appGameResponse.getHeader() != null)
									PrefsStore.getInstance(getActivity()).setGameDataHeader(appGameResponse.getHeader());
								showCategories();
							} else
								showNoNetwork();
						} else {

							showNoNetwork();
						}
					} catch (final Exception e) {
						e.printStackTrace();
						showNoNetwork();
					}

				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen size is not read again here; computeMinWidth takes the longer or shorter side, so
		// the stored size serves both orientations.
		setupLayoutManager();
		showCategories();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing keys fall back to the defaults given here, and the else branch applies the same
		// defaults when there are no arguments at all.
		Bundle bundle = getArguments();
		if (bundle != null) {
			adPlaceholderRes = bundle.getInt("KEY_ADS_PLACE", DrawableRes.bg_ads_place_holder);
			itemRes = bundle.getInt("KEY_ITEM_ID", LayoutRes.item_game_category_white);
			headerRes = bundle.getInt("KEY_HEADER_ID", LayoutRes.item_more_header_small);
			defaultIconRes = bundle.getInt("KEY_DEFAULT_ICON", DrawableRes.ic_placeholding);
			// onCreate runs before onCreateView, so darkTheme is set before the layout is chosen.
			darkTheme = bundle.getBoolean("KEY_THEME");
		} else {
			adPlaceholderRes = DrawableRes.bg_ads_place_holder;
			itemRes = LayoutRes.item_game_category_white;
			headerRes = LayoutRes.item_more_header_small;
			defaultIconRes = DrawableRes.ic_placeholding;
			darkTheme = false;
		}

	}

	public interface OnAppClickListener {
		public void onAppClick(CategoryItem item);
	}

	public interface OnLoadMoreListener {
		public void onLoadMoreCancel();

		public void onLoadMore();
	}

	/**
	 * Passing null stops item clicks from being delivered.
	 */
	public void setOnAppClickListener(OnAppClickListener onAppClickListener) {
		this.itemClickListener = onAppClickListener;
	}
}
