/*
 * Holds two TrickleNotification references. The charging state (started, elapsed, intervalSeconds)
 * lives on owner, and redraws go to other's handler as message 1.
 */
package com.peltetia.newproject.cleaner.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receives the four actions TrickleNotification registers. Battery changes, the button click and
 * each countdown tick while charging refresh the toolbar notification through its UpdateHandler;
 * plugging in restarts the trickle count, unplugging or the stop action ends it.
 */
class BatteryStatusReceiver extends BroadcastReceiver {
	final TrickleNotification owner;
	final TrickleNotification other;

	BatteryStatusReceiver(TrickleNotification owner, TrickleNotification other) {
		this.owner = owner;
		this.other = other;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// EXTRA_PLUGGED is 0 on battery and nonzero for any power source, so any plug counts
			// as charging.
			boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
			// Only the change from not charging to charging resets elapsed. Repeated broadcasts
			// while plugged in keep the count.
			if (charging && !owner.started) {
				owner.elapsed = 0;
			}
			owner.started = charging;
			other.handler.sendEmptyMessage(1);
		} else if ("com.notifications.intent.action.ButtonClick".equals(action)) {
			other.handler.sendEmptyMessage(1);
		} else if ("stop_trickle_action".equals(action)) {
			// No redraw is sent for a stop.
			owner.started = false;
		} else if ("update_countdown_action".equals(action)) {
			// Ticks that arrive while not charging are dropped.
			if (owner.started) {
				// Each tick adds one interval. For example, three ticks at 60 give elapsed 180.
				owner.elapsed += owner.intervalSeconds;
				other.handler.sendEmptyMessage(1);
			}
		}
	}
}
