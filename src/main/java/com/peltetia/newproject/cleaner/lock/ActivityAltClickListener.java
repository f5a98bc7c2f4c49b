package com.peltetia.newproject.cleaner.lock;

import android.view.View;

/**
 * A click opens the boost screen from the lock screen.
 */
class ActivityAltClickListener implements View.OnClickListener {
	final LockActivity activity;

	ActivityAltClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openBoost(v);
	}

}
