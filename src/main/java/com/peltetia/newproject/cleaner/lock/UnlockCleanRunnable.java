/*
 * Checks the hour window and runs LaunchUnlockRunnable inline, on the same thread.
 */
package com.peltetia.newproject.cleaner.lock;

import ads.AdCounterManager;

import android.content.Context;

/**
 * Starts the unlock clean screen, as LaunchUnlockRunnable does, but only when the hour from the ad
 * counter falls inside the start..end window, both ends included; a window with start above end
 * wraps past midnight.
 */
class UnlockCleanRunnable implements Runnable {
	final LockEventReceiver receiver;
	private final Context context;
	private final int endHour;
	private final int startHour;

	/**
	 * Takes endHour before startHour, so callers must pass the arguments in that order.
	 */
	UnlockCleanRunnable(LockEventReceiver receiver, Context context, int endHour, int startHour) {
		this.receiver = receiver;
		this.context = context;
		this.endHour = endHour;
		this.startHour = startHour;
	}

	@Override
	public void run() {
		int hour = AdCounterManager.getInstance(context).getHourOfDay();
		// Example: start 22 and end 6 wrap, so hours 23 and 3 are in and 12 is out; start 9 and
		// end 21 take 9 through 21; equal ends take that one hour.
		boolean inWindow = endHour >= startHour ? hour >= startHour && hour <= endHour
				: hour >= startHour || hour <= endHour;
		if (inWindow) {
			new LaunchUnlockRunnable(receiver, context).run();
		}
	}
}
