/*
 * Click listener for a lock screen view that hands the click on to LockActivity.openBoost with the
 * clicked view.
 */
package com.peltetia.newproject.cleaner.lock;

import android.view.View;

/**
 * A click opens the boost screen from the lock screen.
 */
class BoostClickListener implements View.OnClickListener {
	final LockActivity activity;

	BoostClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openBoost(v);
	}

}
