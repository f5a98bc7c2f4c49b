/*
 * Click listener for a lock screen view that hands the click on to LockActivity.openJunkClean with
 * the clicked view.
 */
package com.peltetia.newproject.cleaner.lock;

import android.view.View;

/**
 * A click opens junk cleaning from the lock screen, the same as JunkCleanClickListener.
 */
class JunkCleanTapListener implements View.OnClickListener {
	final LockActivity activity;

	JunkCleanTapListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openJunkClean(v);
	}

}
