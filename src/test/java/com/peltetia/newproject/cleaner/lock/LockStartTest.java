/*
 * Drives the charging-lock intro from the home screen to the overlay-permission settings page.
 * With a remote lock state of "2,0,0", the home screen starts LockStartActivity by itself at setup
 * and again from its charging-lock button. The intro built from the first intent turns the user
 * lock on from its enable button and shows a dialog whose positive button leaves for a system
 * settings page.
 */
package com.peltetia.newproject.cleaner.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import ads.AppPrefs;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lock intro page as the home screen opens it; it turns the charging lock on and asks for the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class LockStartTest {

    @Test
    public void homeScreenOpensIntroWhoseEnableTurnsTheLockOnAndAsksForTheOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        // 4L << 30 is 4 GiB of total memory and 1L << 30 is 1 GiB free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        AppPrefs.setRemoteLockState(app, "2,0,0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent is read before any click, so it is the start the home screen made by itself
        // during setup; the next read can then only come from the button.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(LockStartActivity.class.getName(), intro.getComponent().getClassName());
        main.findViewById(R.id.s_mem_m_settings).performClick();
        assertEquals(LockStartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LockStartActivity act = Robolectric.buildActivity(LockStartActivity.class, intro).setup().get();
        act.findViewById(R.id.lock_start_enable).performClick();
        assertTrue(AppPrefs.isUserLocked(app));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The dialog is shown over the intro while the intro stays open.
        assertFalse(act.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the positive button has run. The settings intent
        // is read from the application, not the activity, and only its android.settings. prefix is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().startsWith("android.settings."));
    }
}
