package com.peltetia.newproject.cleaner.lock;

import ads.AdCounterManager;

import android.content.Context;

/**
 * Shows the lock screen only when the hour from the ad counter falls inside the start..end
 * window, both ends included.
 */
class ScheduledLockRunnable implements Runnable {
	final LockEventReceiver receiver;
	private final int endHour;
	private final int startHour;
	private final Context context;
	private final String action;

	ScheduledLockRunnable(LockEventReceiver receiver, Context context, int endHour, int startHour, String action) {
		this.receiver = receiver;
		this.context = context;
		this.endHour = endHour;
		this.startHour = startHour;
		this.action = action;
	}


	@Override
	public void run() {
		int hour = AdCounterManager.getInstance(context).getHourOfDay();

		// A window with start above end wraps. For example, start 22 and end 6 match indexes 22 to
		// 24 and 0 to 6.
		if (endHour >= startHour) {
			if (hour >= startHour && hour <= endHour) {

				LockActivity.show(context, action);
			}
		} else {
			// the time window wraps past midnight
			if (hour >= startHour && hour <= 24 || hour >= 0 && hour <= endHour) {
				LockActivity.show(context, action);
			}
		}
	}

}
