/*
 * Routes the cleaned dialog's dismissal to AppCleanActivity.onBackPressed, which finishes the
 * activity.
 */
package com.peltetia.newproject.cleaner.outer;

import android.content.DialogInterface;

class CleanDialogDismissListener implements DialogInterface.OnDismissListener {
	final AppCleanActivity activity;
	CleanDialogDismissListener(AppCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
