/*
 * Click listener that closes its PopPermissionActivity by calling finish.
 */
package com.peltetia.newproject.cleaner.lock;

import android.view.View;

class PopPermissionCloseListener implements View.OnClickListener {
	final PopPermissionActivity activity;

	PopPermissionCloseListener(PopPermissionActivity activity) {
		this.activity = activity;
	
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
