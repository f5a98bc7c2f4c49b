package com.peltetia.newproject.cleaner.boost;

/**
 * Deferred call to startBoost, for posting to a handler or view.
 */
class DelayedRefreshRunnable implements Runnable {
	final PBActivity activity;

	DelayedRefreshRunnable(PBActivity pbactivity) {
		activity = pbactivity;
	}

	@Override
	public void run() {
		activity.startBoost();
	}
}
