/*
 * Runs three view updates on PBActivity in order, so it must run on the thread that owns the
 * activity's views.
 */
package com.peltetia.newproject.cleaner.boost;

import android.view.View;

/**
 * Hides the summary text and refreshes the total size and the count.
 */
class SummaryRefreshRunnable implements Runnable {
	final PBActivity activity;

	SummaryRefreshRunnable(PBActivity pbactivity) {
		activity = pbactivity;
	}

	@Override
	public final void run() {
		activity.summaryText.setVisibility(View.GONE);
		activity.updateTotalSize();
		activity.updateCount();
	}
}
