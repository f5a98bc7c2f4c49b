/*
 * Receiver for LockActivity. A battery change refreshes its battery display. Each minute tick
 * refreshes the time and moves lastShownTime to now when the activity is shown, lockDelay has
 * passed and skipTimeCheck is off.
 */
package com.peltetia.newproject.cleaner.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockTickReceiver extends BroadcastReceiver {
	final LockActivity activity;


	LockTickReceiver(LockActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			activity.updateBattery(intent);
		} else if (action.equals(Intent.ACTION_TIME_TICK)) {
			activity.updateTime(intent);
			activity.currentTime = System.currentTimeMillis();

			if (activity.currentTime - activity.lastShownTime >= activity.lockDelay && activity.shown && !activity.skipTimeCheck) {
				activity.lastShownTime = activity.currentTime;
			}
		}
	}

}
