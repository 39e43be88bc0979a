/*
 * Hosts a MainFragment that receives the launch extras, and on back press makes the application's
 * ad session active again when the launch source is 1. A pendingBack flag set before the activity
 * resumes makes onResume run the back handling.
 */
package com.zenvevia.ui.screen.owner;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.base.App;
import app.resources.IdRes;
import app.resources.LayoutRes;

import com.zenvevia.ui.screen.fragment.MainFragment;

public class DudeActivity extends OwnerBaseActivity {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private Bundle extras;
	private int source = 1;

	private void showFragment() {
		transaction = fragmentManager.beginTransaction();

		Fragment fragment = new MainFragment();
		fragment.setArguments(extras);
		transaction.replace(IdRes.content, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		App app = (App) getApplication();
		// source keeps its initial 1 when extras were missing, so the early exit from onCreate
		// also reactivates the ad session.
		if (source == 1) {
			if (app != null && app.getAdSession() != null)
				app.getAdSession().setActive(true);
		}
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

		// getInt yields 0 when SOURCE is absent, so such launches skip the ad-session step on
		// back.
		source = extras.getInt("SOURCE");

		showFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingBack) {
			onBackPressed();
		}

	}

}
