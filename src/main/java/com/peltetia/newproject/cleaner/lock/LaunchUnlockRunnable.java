/*
 * LockEventReceiver posts this with a delay after an unlock event. It opens UnLockCleanActivity,
 * and any exception from starting it is printed and dropped.
 */
package com.peltetia.newproject.cleaner.lock;

import android.content.Context;
import android.content.Intent;

import com.peltetia.newproject.cleaner.lock.unlock.UnLockCleanActivity;

class LaunchUnlockRunnable implements Runnable {
	final LockEventReceiver receiver;
	private final Context context;

	LaunchUnlockRunnable(LockEventReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent(context, UnLockCleanActivity.class);
			// NEW_TASK is required because the context here can be a non-activity context, such as
			// the receiver's.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
