/*
 * Polls the sticky battery intent on its own thread until the monitor's active flag drops, calling
 * the same update the broadcast receiver calls.
 */
package ads;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the sticky battery state once a minute while the monitor is active, so the level also
 * moves when no change is broadcast.
 */
final class BatteryPollTask implements Runnable {
	final BatteryMonitor monitor;

	BatteryPollTask(BatteryMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		monitor.active = true;
		while (monitor.active) {
			// A null receiver registers nothing and only returns the last sticky intent, which may
			// be null.
			Intent battery = monitor.service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (battery != null) {
				monitor.update(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
						battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
			}
			try {
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
