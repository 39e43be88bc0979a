/*
 * Compound view that switches between a loading panel and an error panel with a retry control, or
 * hides itself. The loading flag, set by the show and hide methods, gates retry: a click reaches
 * the listener given to setOnclick only when no load is marked as running. A loading_theme
 * attribute picks light colours (black text and icon) or dark ones (grey text, white icon and
 * loading text) once, at construction.
 */
package com.zenvevia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.resources.ColorRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.core.resources.StyleableRes;

import com.zenvevia.ui.widget.medium.nativead.common.AdTheme;

public class LoadingWidget extends LinearLayout {
	private LinearLayout connectionLostLayout, loadingLayout;
	private boolean loading = true;
	private OnClickListener onClickListener;
	private TextView errorMessage, retryButton, loadingText;
	private ImageView networkIcon;

	public LoadingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutRes.loading_custom_data_layout, this, true);
		onClickListener = null;

		// Light stays the theme when the view is built without attributes.
		AdTheme theme = AdTheme.Light;

		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.LoadingWidgetAttr);

			// When the attribute is absent, 0 is passed to AdTheme.fromValue.
			theme = AdTheme.fromValue(typedArray.getInt(StyleableRes.LoadingWidgetAttr_loading_theme, 0));
			// recycle returns the TypedArray for reuse, so every read from it must come before
			// this line.
			typedArray.recycle();
		}
		connectionLostLayout = (LinearLayout) findViewById(IdRes.ll_connection_lost);
		loadingLayout = (LinearLayout) findViewById(IdRes.myLayoutLoading);

		errorMessage = (TextView) connectionLostLayout.findViewById(IdRes.tv_error_message);

		retryButton = (TextView) connectionLostLayout.findViewById(IdRes.myLayoutRetry);
		networkIcon = (ImageView) connectionLostLayout.findViewById(IdRes.myImageViewNetworkIcon);

		loadingText = (TextView) findViewById(IdRes.mytextViewLoading);

		// Wrapping the click lets the widget drop retries while a load runs and when no listener
		// is set.
		connectionLostLayout.findViewById(IdRes.myLayoutRetry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickListener != null) {

					if (!loading)
						onClickListener.onClick(view);
				}
			}
		});

		// Any theme other than Light gets the dark colour set.
		if (theme == AdTheme.Light) {

			errorMessage.setTextColor(ContextCompat.getColor(getContext(), ColorRes.md_black_1000));
			networkIcon.setColorFilter(ContextCompat.getColor(getContext(), ColorRes.md_black_1000), PorterDuff.Mode.SRC_IN);
			loadingText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.md_black_1000));
		} else {

			errorMessage.setTextColor(ContextCompat.getColor(getContext(), ColorRes.md_grey_200));
			networkIcon.setColorFilter(ContextCompat.getColor(getContext(), ColorRes.md_white_1000), PorterDuff.Mode.SRC_IN);
			loadingText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.md_white_1000));
		}
	}

	/**
	 * Sets loading, so retry clicks are dropped until showNoNetwork, showErrorMessage or hide
	 * clears it.
	 */
	public void showLoading() {
		loadingText.setText(getContext().getString(StringRes.msg_loading));
		loading = true;
		loadingLayout.setVisibility(View.VISIBLE);
		connectionLostLayout.setVisibility(View.GONE);
		setVisibility(VISIBLE);
	}

	/**
	 * Clearing loading makes the retry control deliver clicks again.
	 */
	public void showNoNetwork() {
		loading = false;
		errorMessage.setText(getContext().getText(StringRes.check_network_connection));
		loadingLayout.setVisibility(View.GONE);
		connectionLostLayout.setVisibility(View.VISIBLE);
		setVisibility(VISIBLE);
	}

	/**
	 * The error text is shown as given, and retry becomes active.
	 */
	public void showErrorMessage(String error) {
		loading = false;
		errorMessage.setText(error);
		loadingLayout.setVisibility(View.GONE);
		connectionLostLayout.setVisibility(View.VISIBLE);
		setVisibility(VISIBLE);
	}

	public void hide() {
		loading = false;
		setVisibility(GONE);
	}

	/**
	 * Passing null turns retry clicks off.
	 */
	public void setOnclick(OnClickListener onclickListener) {
		onClickListener = onclickListener;
	}
}
