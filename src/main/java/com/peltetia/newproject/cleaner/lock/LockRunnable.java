package com.peltetia.newproject.cleaner.lock;

import android.content.Context;

/**
 * Shows the lock screen after the screen-on or power-connect delay; any failure is only logged.
 */
class LockRunnable implements Runnable {
	final LockEventReceiver receiver;
	private final Context context;
	private final String action;

	LockRunnable(LockEventReceiver receiver, Context context, String action) {
		this.receiver = receiver;
		this.context = context;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			LockActivity.show(context, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
