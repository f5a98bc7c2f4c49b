/*
 * Routes the prompt dialog's dismissal to AppCleanActivity.onBackPressed, which finishes the
 * activity.
 */
package com.peltetia.newproject.cleaner.outer;

import android.content.DialogInterface;

class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
	final AppCleanActivity activity;
	ResultDialogDismissListener(AppCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
