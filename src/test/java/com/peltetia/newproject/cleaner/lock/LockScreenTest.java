/*
 * Tests the charging lock screen LockActivity as a created NewCleanerSupportService opens it when
 * the screen turns on. screenOn() sends the broadcast, idles the main looper a little over two
 * seconds and returns the activity that was started, or null. The tests check the time and battery
 * text and that the junk button opens JCActivity. They also check each way the screen closes and
 * the flags it leaves, and which remote lock states and hours allow the screen, with the hour
 * fixed through a replaced AdCounterManager instance. tearDown destroys the service and turns
 * LockActivity back on, since one test turns it off.
 */
package com.peltetia.newproject.cleaner.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import ads.AdCounterManager;
import ads.AppPrefs;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;
import com.peltetia.newproject.cleaner.junk.JCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The charging lock screen as the running support service shows it on the host's screen-on broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    private ServiceController<NewCleanerSupportService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only create() runs; the screen-on tests here rely on that being enough for the service
        // to react to the broadcast.
        service = Robolectric.buildService(NewCleanerSupportService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        // LockActivity.setEnabled is static state that the swipe test turns off.
        LockActivity.setEnabled(true);
    }

    /** The host turns the screen on; returns the activity the app then starts, if any. */
    private Intent screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2010));
        // Null when the app started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOnShowsLockWithTimeAndBatteryAndJunkButtonOpensJunkClean() {
        AppPrefs.setRemoteLockState(app, "2,0,0");
        AppPrefs.setUserLockState(app, true);
        // Sticky, so the lock screen can read the battery state when it is created later: 80 of
        // 100 on AC power, shown as 80%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));

        Intent started = screenOn();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, started).setup();
        LockActivity act = lock.get();
        assertFalse(((TextView) act.findViewById(R.id.lock_time)).getText().toString().isEmpty());
        assertEquals("80% " + app.getString(R.string.trickle_charge_charging_text),
                ((TextView) act.findViewById(R.id.lock_battery)).getText().toString());
        // Set while the lock screen shows; leaving through the junk button clears it.
        assertTrue(AppPrefs.isLockActEnabled(app));

        act.findViewById(R.id.lock_junk).performClick();
        assertEquals(JCActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertFalse(AppPrefs.isLockActEnabled(app));
        lock.destroy();
    }

    @Test
    public void swipeTurnOffAndFinishBroadcastCloseItAndCallsKeepItShut() {
        AppPrefs.setRemoteLockState(app, "2,0,0");
        AppPrefs.setUserLockState(app, true);
        LockActivity act = Robolectric.buildActivity(LockActivity.class, screenOn()).setup().get();
        ((ViewPager) act.findViewById(R.id.lock_pager)).setCurrentItem(0);
        // Moving the pager to page 0 closes the screen and clears the flag.
        assertTrue(act.isFinishing());
        assertFalse(AppPrefs.isLockActEnabled(app));

        act = Robolectric.buildActivity(LockActivity.class, screenOn()).setup().get();
        act.findViewById(R.id.lock_dismiss).performClick();
        assertTrue(act.isFinishing());
        assertFalse(AppPrefs.isLockActEnabled(app));
        // Dismissing also turns the user's lock setting off, and the last broadcast sent is the
        // app's private user-present action.
        assertFalse(AppPrefs.isUserLocked(app));
        assertEquals("com.news.boost.clean.PRIVATE_ACTION_USER_PRESENT",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // Turned back on so the next screen-on opens the lock screen again.
        AppPrefs.setUserLockState(app, true);
        act = Robolectric.buildActivity(LockActivity.class, screenOn()).setup().get();
        app.sendBroadcast(new Intent(app.getPackageName() + ".action_finish_quick_charging"));
        // The finish broadcast is delivered on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());

        LockActivity.setEnabled(false);
        AppPrefs.setLockActState(app, false);
        // With LockActivity and its flag both off, screen-on starts nothing.
        assertNull(screenOn());
    }

    /** Sets the host's clock to that hour as AdCounterManager reads it (null: the real clock). */
    static void clockAt(Integer hour) throws Exception {
        // Replaces the private static instance by reflection with a subclass whose getHourOfDay
        // returns the fixed hour; null puts back the real one.
        java.lang.reflect.Field clock = AdCounterManager.class.getDeclaredField("instance");
        clock.setAccessible(true);
        clock.set(null, hour == null ? null : new AdCounterManager() {
            @Override
            public int getHourOfDay() {
                return hour;
            }
        });
    }

    @Test
    public void stateZeroShowsNothingAndStateOneOnlyInsideTheHourWindow() throws Exception {
        AppPrefs.setUserLockState(app, true);
        // {remote lock state, hour, what shows}; a window whose start is above its end wraps past midnight.
        String[][] cases = {{"0,0,0", "23", "none"}, {"1,20,23", "23", "shown"}, {"1,8,20", "23", "none"},
                {"1,22,6", "23", "shown"}, {"1,22,6", "3", "shown"}, {"1,22,6", "12", "none"}, {"1,5,5", "5", "none"}};
        // Traced: state 0 shows nothing; 20 to 23 shows at 23, so the end hour counts; 8 to 20
        // does not show at 23; 22 to 6 wraps and shows at 23 and 3 but not at 12; 5 to 5 shows
        // nothing, even at 5.
        try {
            for (String[] c : cases) {
                clockAt(Integer.valueOf(c[1]));
                AppPrefs.setRemoteLockState(app, c[0]);
                assertEquals(c[0] + " at " + c[1], c[2], screenOn() == null ? "none" : "shown");
            }
        } finally {
            // Always restored, so a failing case does not leave the fixed hour for later tests.
            clockAt(null);
        }
    }
}
