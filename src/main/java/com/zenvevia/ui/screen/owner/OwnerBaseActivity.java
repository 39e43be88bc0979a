/*
 * Shared base activity holding a pendingBack flag that DudeActivity and UtilizeActivity act on
 * when resumed.
 */
package com.zenvevia.ui.screen.owner;

import androidx.appcompat.app.AppCompatActivity;

public class OwnerBaseActivity extends AppCompatActivity {
	protected boolean pendingBack = false;

	public void setPendingBack(boolean pendingBack) {
		this.pendingBack = pendingBack;
	}

}
