/*
 * Keeps one monitor per process that tracks the battery level and publishes it to
 * NewCleanApplication.batteryLevel. Creating it through getInstance registers a BatteryReceiver
 * for ACTION_BATTERY_CHANGED on the given service and starts a BatteryPollTask thread. Both of
 * these are handed the monitor. The level fields are static, so every reading works on one stored
 * level and one stored lastLevel.
 */
package ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

public final class BatteryMonitor {
    private static int level;
    private static int lastLevel;
    boolean active;
    final private int interval;
    final private BroadcastReceiver batteryReceiver;
    NewCleanerLocalService service;
    private long lastUpdateTime;
    private long lastStateTime;

    private static BatteryMonitor instance = null;


    /**
     * Not synchronized. The first caller's service is the one the receiver is registered on, and
     * later calls return that instance and ignore their argument.
     */
    public static BatteryMonitor getInstance(NewCleanerLocalService service) {
        if (instance != null) {
            return instance;
        }
        BatteryMonitor newInstance = new BatteryMonitor(service);
        instance = newInstance;
        return newInstance;
    }


    private BatteryMonitor(NewCleanerLocalService service) {
        this.active = false;
        this.interval = 15 * 60 * 1000;
        this.batteryReceiver = new BatteryReceiver(this);
        this.service = service;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        service.registerReceiver(batteryReceiver, filter);
        new Thread(new BatteryPollTask(this)).start();
    }

    /**
     * Passes a decrease of zero. The subtraction steps below then leave non-zero stored levels
     * unchanged and only seed them while they are still 0.
     */
    final void update(int level, int plugged) {
        updateLevel(level, plugged, 0);
    }

    private void updateLevel(int level, int plugged, int decreaseAmount) {
        // The cases fall through on purpose. Unplugged (0) runs all three blocks, AC or USB runs
        // the last two, and a plugged value of 3 only updates lastLevel. Any other value does
        // nothing.
        switch (plugged) {
            case 0:
                // Takes the raw reading when more than 15 minutes have passed since the last
                // stored update.
                if (System.currentTimeMillis() - this.lastUpdateTime > 1000 * 60 * 15) {
                    this.level = level;
                    NewCleanApplication.batteryLevel = level;
                } else if (level > this.level) {
                    NewCleanApplication.batteryLevel = this.level - (int) (((Math.random() * 10) % 3) + 1);
                } else {
                    NewCleanApplication.batteryLevel = level;
                }
                // falls through
            case BatteryManager.BATTERY_PLUGGED_AC:
            case BatteryManager.BATTERY_PLUGGED_USB:
                // A stored level of 0 means none yet, so it is seeded from the reading. Otherwise
                // it is only reduced by decreaseAmount. Example: stored 80, reading 90 and
                // decrease 0 give a published 80.
                if (this.level != 0) {
                    this.level -= decreaseAmount;
                } else {
                    this.level = level - decreaseAmount;
                }
                NewCleanApplication.batteryLevel = this.level;
                // Restarts the 15-minute window that the unplugged branch checks.
                lastUpdateTime = System.currentTimeMillis();
                // falls through
            case 3:
                if (this.lastLevel != 0) {
                    this.lastLevel -= decreaseAmount;
                } else {
                    this.lastLevel = level - decreaseAmount;
                }
                lastStateTime = System.currentTimeMillis();
                break;
        }
    }

}
