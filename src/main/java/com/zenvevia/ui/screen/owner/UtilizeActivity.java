/*
 * Launches and hosts a screen that, on each creation, picks at random between an AppFragment and a
 * CategoryListFragment, both given the launch extras. start() packs the source into the intent,
 * and source 2 also keeps the screen out of the back stack. When destroyed it marks the app as not
 * in the foreground and, for source 1, makes the ad session active again. As in DudeActivity, the
 * pendingBack flag makes onResume run the back handling.
 */
package com.zenvevia.ui.screen.owner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.base.App;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.core.AdPicker;

import com.zenvevia.ui.screen.fragment.AppFragment;
import com.zenvevia.ui.widget.list.CategoryListFragment;

public class UtilizeActivity extends OwnerBaseActivity {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private Bundle extras;
	private int source = 1;

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as the application or
	 * a service.
	 */
	public static void start(Context context, int source) {
        Intent intent = new Intent(context, UtilizeActivity.class);
        Bundle b = new Bundle();
        b.putInt("SOURCE", source);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// With NO_HISTORY, a source 2 screen is finished as soon as the user navigates away from
		// it.
		if (source == 2) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		}

		intent.putExtras(b);
		context.startActivity(intent);
	}
	
	private void showFragment() {
		transaction = fragmentManager.beginTransaction();
		Fragment fragment;
		
		// Values 1 and 3 show AppFragment, and 0 and 2 show CategoryListFragment. Any other value adds no
		// fragment.
		switch (AdPicker.randomInRange(0, 3)) {
		case 1:
		case 3:
			fragment = new AppFragment();
			fragment.setArguments(extras);
			transaction.replace(IdRes.content, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			transaction.commit();
			break;
		case 0:
		case 2:
			fragment = new CategoryListFragment();
			fragment.setArguments(extras);
			transaction.replace(IdRes.content, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			transaction.commit();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_utilize);
		
		fragmentManager = getSupportFragmentManager();

		extras = getIntent().getExtras();
		if (extras == null) {
			onBackPressed();
			return;
		}

		// A missing SOURCE key reads as 0, which matches neither 1 nor 2.
		source = extras.getInt("SOURCE");

		showFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App app = (App) getApplication();
		// source still holds 1 if onCreate left early on missing extras, so that path also
		// reactivates the ad session.
		if (source == 1) {
			if (app != null && app.getAdSession() != null)
				app.getAdSession().setActive(true);
		}
		app.setInForeground(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingBack) {
			onBackPressed();
		}

	}

}
