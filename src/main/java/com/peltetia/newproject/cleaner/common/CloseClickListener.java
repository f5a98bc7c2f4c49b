package com.peltetia.newproject.cleaner.common;

import android.view.View;

/**
 * Finishes the given WebActivity on any click of the view this is attached to.
 */
class CloseClickListener implements View.OnClickListener {
	final WebActivity activity;
	CloseClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
