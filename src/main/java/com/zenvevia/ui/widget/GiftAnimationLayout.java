/*
 * Compound view that inflates a gift-box layout and animates it: a box animation on the bottom
 * image, a pulsing light, seven stars and a jewelry image. The decorations run from construction;
 * when the box animation starts they are hidden and their animations cleared, and when it ends
 * they reappear with restarted animations and the success listener, if set, is notified. All
 * animations are loaded once in initViews and reused by showAnimation on each toggle.
 */
package com.zenvevia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources.AnimIds;
import app.resources.IdRes;
import app.resources.LayoutRes;

public class GiftAnimationLayout extends LinearLayout {
	private ImageView topImage, bottomImage, lightImage, faceImage, jewelryImage;
	private RelativeLayout backgroundLayout;

	/**
	 * Star view ids in display order; the index also sets each star's animation duration.
	 */
	private final int[] starIds = new int[] { IdRes.imgStar1, IdRes.imgStar2, IdRes.imgStar3, IdRes.imgStar4, IdRes.imgStar5, IdRes.imgStar6, IdRes.imgStar7 };
	private ImageView[] starImages;

	private Animation alphaAnim, boxAnim, jewelryAnim;
	private Animation[] starAnims;
	private Context context;

	public GiftAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutRes.layout_gift_anim, this, true);

		this.context = context;
		initViews();
	}

	/**
	 * Notified once per completed box animation; null means nobody is told.
	 */
	private OnAnimSuccessListener successListener;

	private void initViews() {
		lightImage = (ImageView) findViewById(IdRes.imgLigh);

		faceImage = (ImageView) findViewById(IdRes.imgBorringFace);

		jewelryImage = (ImageView) findViewById(IdRes.imgJewelry);
		bottomImage = (ImageView) findViewById(IdRes.bottom);
		topImage = (ImageView) findViewById(IdRes.imgTop);
		backgroundLayout = (RelativeLayout) findViewById(IdRes.background);

		alphaAnim = AnimationUtils.loadAnimation(context, AnimIds.anim_alpha);
		jewelryAnim = AnimationUtils.loadAnimation(context, AnimIds.anim_jewelry);
		boxAnim = AnimationUtils.loadAnimation(context, AnimIds.anim_box);
		boxAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				showAnimation(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showAnimation(true);
				if (successListener != null)
					successListener.onSuccess();
			}
		});
		// The box runs from the first drawn frame.
		bottomImage.startAnimation(boxAnim);

		lightImage.setAnimation(alphaAnim);

		// Both arrays are sized from starIds, so their indexes line up with the ids.
		starImages = new ImageView[starIds.length];
		starAnims = new Animation[starIds.length];

		for (int i = 0; i < starIds.length; i++) {
			starImages[i] = (ImageView) findViewById(starIds[i]);
			// Each star gets its own instance of the alpha animation so each can have its own
			// duration.
			starAnims[i] = AnimationUtils.loadAnimation(context, AnimIds.anim_alpha);
			// Durations follow i % 3: remainder 0 gives 600 ms, 1 gives 300 ms, 2 gives 600 ms, so
			// stars 1 and 4 pulse at 300 ms and the other five at 600 ms.
			if (i % 3 == 0) {
				starAnims[i].setDuration(600);
			} else {
				starAnims[i].setDuration((i % 3) * 300);
			}
			starImages[i].setAnimation(starAnims[i]);
		}

		// The view starts with its decorations running, until the box animation starts.
		showAnimation(true);
	}

	private void showAnimation(boolean show) {
		if (show) {
			lightImage.setVisibility(View.VISIBLE);
			// reset before start makes an animation that has already ended run again from its
			// first frame.
			alphaAnim.reset();
			alphaAnim.start();
			lightImage.setAnimation(alphaAnim);
			for (int i = 0; i < starIds.length; i++) {
				starImages[i].setVisibility(View.VISIBLE);
				starAnims[i].reset();
				starAnims[i].start();
				starImages[i].setAnimation(starAnims[i]);
			}
			jewelryImage.setVisibility(View.VISIBLE);
			jewelryAnim.reset();
			jewelryAnim.start();
			jewelryImage.setAnimation(jewelryAnim);
		} else {
			// clearAnimation detaches the animation so the hidden view stops being animated.
			lightImage.clearAnimation();
			lightImage.setVisibility(View.INVISIBLE);

			for (int i = 0; i < starIds.length; i++) {
				starImages[i].setVisibility(View.INVISIBLE);
				starImages[i].clearAnimation();
			}

			jewelryImage.setVisibility(View.INVISIBLE);
			jewelryImage.clearAnimation();

			// The face is hidden here, and showAnimation(true) does not make it visible again.
			faceImage.setVisibility(View.INVISIBLE);
		}
	}

	public interface OnAnimSuccessListener {
		public void onSuccess();
	}

	public void setOnAnimSuccessListener(OnAnimSuccessListener listener) {
		this.successListener = listener;
	}
}
