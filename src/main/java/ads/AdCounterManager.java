/*
 * Lazily creates one shared instance and reads the current hour from the default-timezone calendar
 * on every call.
 */
package ads;

import android.content.Context;

import java.util.Calendar;

/**
 * Gives the index the lock and unlock screens check their server window against: the hour of the
 * day, 0 to 23, on the device clock.
 */
public class AdCounterManager {
    private static AdCounterManager instance;

    /**
     * The context is not kept. The method is synchronized so that concurrent first calls still
     * create only one instance.
     */
    public static synchronized AdCounterManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCounterManager();
        }
        return instance;
    }

    public int getHourOfDay() {
        // The hour is read fresh on each call, so it follows changes to the device clock and time
        // zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
