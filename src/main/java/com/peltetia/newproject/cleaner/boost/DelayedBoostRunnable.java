/*
 * Wraps PBActivity.startBoost in a Runnable and holds the activity until it runs.
 */
package com.peltetia.newproject.cleaner.boost;

/**
 * Deferred call to startBoost, for posting to a handler or view.
 */
class DelayedBoostRunnable implements Runnable {
	final PBActivity activity;

	DelayedBoostRunnable(PBActivity pbactivity) {
		activity = pbactivity;
	}

	@Override
	public void run() {
		activity.startBoost();
	}
}
