/*
 * Forwards every battery-changed broadcast it is registered for to the shared monitor update.
 */
package ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands each battery change to the monitor.
 */
final class BatteryReceiver extends BroadcastReceiver {
	final BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras read as 0, so a bare intent reports level 0 and not plugged in.
		monitor.update(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
				intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
	}
}
