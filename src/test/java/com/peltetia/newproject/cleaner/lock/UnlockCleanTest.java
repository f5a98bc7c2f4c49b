/*
 * Checks the clean that the support service starts when the application receives
 * ACTION_USER_PRESENT. Each test creates the service first and destroys it afterwards. userPresent
 * sends the broadcast, idles, and returns the first activity started on the application, or null.
 * The first test follows the path from the broadcast to UnLockCleanActivity, which kills the
 * background apps and then opens UnLockFinishActivity with the freed size. The second test walks
 * through the remote state, the user switch and the debounce that decide whether the clean opens,
 * and the out-show state that shows a dialog instead of the finish screen.
 */
package com.peltetia.newproject.cleaner.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;

import ads.AppPrefs;

import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;
import com.peltetia.newproject.cleaner.lock.unlock.UnLockCleanActivity;
import com.peltetia.newproject.cleaner.lock.unlock.UnLockFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import host.Host;
import host.HostActivityManager;

/** Clean after unlock, as the running support service starts it on the host's USER_PRESENT broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityManager.class)
public class UnlockCleanTest {
    private Application app;
    /**
     * Only created in setUp, never given a command; destroyed in tearDown so no service outlives
     * its test.
     */
    private ServiceController<NewCleanerSupportService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(NewCleanerSupportService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private Intent userPresent() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // 3 s of main-looper time lets any start that the receiver posts within that window happen
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void userPresentOpensUnlockCleanWhichKillsBackgroundAppsAndShowsFreedMemory() {
        String[] apps = {"com.example.mail", "com.example.game"};
        for (String pkg : apps) {
            new Host().install(pkg);
        }
        // The two running apps are given 3072 and 1024. The size expected below is their sum,
        // 4096, times 1024.
        HostActivityManager.run((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE), apps, new int[] {3072, 1024});
        AppPrefs.setRemoteUnlockState(app, "2,0,0");
        AppPrefs.setLocalUnlockState(app, true);

        Intent started = userPresent();
        assertEquals(UnLockCleanActivity.class.getName(), started.getComponent().getClassName());
        UnLockCleanActivity act = Robolectric.buildActivity(UnLockCleanActivity.class, started).setup().get();
        // Setup alone kills both apps, in the order they were given to run.
        assertEquals(Arrays.asList(apps), HostActivityManager.killed);
        // After 2 s the clean screen has started the finish screen, which carries the formatted
        // freed size in its "size" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(UnLockFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Formatter.formatFileSize(app, 4096 * 1024L), result.getStringExtra("size"));

        // Inside 10 s of the last one, a second unlock does nothing.
        assertNull(userPresent());
    }

    @Test
    public void remoteStateSwitchAndDebounceDecideAndOutShowGivesTheResultDialog() throws Exception {
        // {remote unlock state, user switch, what opens} at 2 o'clock, each outside the debounce.
        String[][] cases = {{"0,0,0", "true", "none"}, {"2,0,0", "false", "none"}, {"2,0,0", "true", "shown"},
                {"1,22,6", "true", "shown"}, {"1,6,22", "true", "none"}};
        try {
            LockScreenTest.clockAt(2);
            for (String[] c : cases) {
                // An unlock time of 0 puts the last clean far in the past, so every case is judged
                // outside the debounce.
                AppPrefs.setUnlockTime(app, 0);
                AppPrefs.setRemoteUnlockState(app, c[0]);
                AppPrefs.setLocalUnlockState(app, Boolean.parseBoolean(c[1]));
                // The message names the state and the switch, so a failure shows which row broke.
                // At 2 o'clock "1,22,6" must open and "1,6,22" must not.
                assertEquals(c[0] + " " + c[1], c[2], userPresent() == null ? "none" : "shown");
            }
        } finally {
            // Clearing the clock in finally keeps the fixed hour out of the debounce checks below,
            // which use the real System.currentTimeMillis.
            LockScreenTest.clockAt(null);
        }
        AppPrefs.setRemoteUnlockState(app, "2,0,0");
        // Worked bound: 9000 ms after the last clean nothing opens, and at 10000 ms it opens
        // again.
        AppPrefs.setUnlockTime(app, System.currentTimeMillis() - 9000);
        assertNull(userPresent());
        AppPrefs.setUnlockTime(app, System.currentTimeMillis() - 10000);
        assertNotNull(userPresent());

        AppPrefs.setRemoteOutShowState(app, 1);
        // Built with no intent. With out-show state 1, after 2 s the result is a showing dialog
        // and no finish screen is started.
        UnLockCleanActivity act = Robolectric.buildActivity(UnLockCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
