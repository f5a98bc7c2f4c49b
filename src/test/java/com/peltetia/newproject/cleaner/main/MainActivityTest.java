/*
 * Checks the home screen: the memory dial, where each button leads, the overlay-permission dialog,
 * and the feature-guide dialog that offers one feature at a time. Before each test the device is
 * set to 4 GB total and 1 GB free. Each test then sets remote feature states in AppPrefs and
 * builds MainActivity. The guide dialog is read from the screen's private guideDialog field. The
 * last test puts this test object on the default EventBus around a single click, to catch the
 * SettingChangedEvent that the toolbar confirm posts.
 */
package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import ads.AppPrefs;
import ads.SettingChangedEvent;

import com.peltetia.newproject.cleaner.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The home screen: the dial, the buttons, the overlay ask and the feature-guide dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until a SettingChangedEvent arrives, so the check below can tell a posted false
     * from no event at all.
     */
    private Boolean toolbarShown;

    @Subscribe
    public void onEvent(SettingChangedEvent event) {
        toolbarShown = event.getValue();
    }

    private static Dialog guide(MainActivity home) {
        return getField(home, "guideDialog");
    }

    /** The device: 4 GB of memory, 1 GB of it free. */
    @Before
    public void memory() {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // Decimal figures: used memory is 4000000000 - 1000000000 = 3000000000, which the dial
        // shows as 3.00 GB.
        mem.totalMem = 4000000000L;
        mem.availMem = 1000000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
    }

    @Test
    public void dialShowsUsedMemoryAndEachButtonOpensItsScreen() {
        AppPrefs.setRemoteLockState(app, "1,0,0");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With 3 of 4 GB used, the dial's private sweepAngle must be exactly 180.
        assertEquals(180, (int) getField(home.findViewById(R.id.dial_view), "sweepAngle"));
        assertEquals("3.00 GB/4.00 GB", getField(home.findViewById(R.id.dial_view), "desc"));
        // The dial, its clickable part and the boost text all open JCActivity. Each click's start
        // is read at once, so clicks and screens stay paired in order.
        int[] buttons = {R.id.dial_view, R.id.viewClickablePart, R.id.txt_boost, R.id.s_mem_m_cacheboost_clean,
                R.id.s_mem_m_user, R.id.s_mem_m_main_settings, R.id.s_mem_m_settings};
        String opened = "";
        for (int id : buttons) {
            home.findViewById(id).performClick();
            opened += shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "") + " ";
        }
        assertEquals("JCActivity JCActivity JCActivity PBActivity UserActivity SettingActivity LockStartActivity ", opened);
        // remote lock type 1: the resume asked for the overlay permission
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();
    }

    @Test
    public void shortcutGuideConfirmTurnsTheShortcutOn() {
        AppPrefs.setRemoteShortcutState(app, "2,0,0");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = guide(home);
        assertTrue(dialog.isShowing());
        // With only the shortcut's remote state set in this test, the guide's title is the
        // shortcut one.
        assertEquals(home.getString(R.string.shortcut_guide_title), ((TextView) dialog.findViewById(R.id.tv_guide_title)).getText());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppPrefs.isUserShortcut(app));
        // Index 0: the confirm's install broadcast is the first one the application recorded in
        // this test.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideOffersTheFirstFeatureNotYetOnInTheCodesOrder() {
        // The overlay is granted and all four remote states are set alike before the screen is
        // built.
        ShadowSettings.setCanDrawOverlays(true);
        AppPrefs.setRemoteLockState(app, "2,0,0");
        AppPrefs.setRemoteUnlockState(app, "2,0,0");
        AppPrefs.setRemoteShortcutState(app, "2,0,0");
        AppPrefs.setRemoteNotifybarState(app, "2,0,0");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        String[] titles = {"Charging lock screen", home.get().getString(R.string.lock_indicator_title),
                home.get().getString(R.string.shortcut_guide_title), home.get().getString(R.string.notification_guide_title)};
        // Trace: after the lock offer is cancelled, the lock is on and the rest are off, so the
        // next resume offers the unlock indicator. At i = 1 unlock is on too and the shortcut is
        // offered. At i = 2 the shortcut is on and the notification bar is offered, and that
        // dialog is left open for the confirm below.
        for (int i = 0; i < 4; i++) {
            Dialog dialog = guide(home.get());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.tv_guide_title)).getText());
            if (i < 3) {
                // Cancel only closes the dialog; the prefs set below are what turn each feature
                // on.
                dialog.findViewById(R.id.iv_cancel).performClick();
                assertFalse(dialog.isShowing());
                // the user turns it on elsewhere; the next resume offers the next feature
                AppPrefs.setUserLockState(app, true);
                AppPrefs.setLocalUnlockState(app, i >= 1);
                AppPrefs.setUserShortcutState(app, i >= 2);
                home.pause().resume();
            }
        }
        // the toolbar's confirm asks the support service to show the toolbar, and turns it on
        EventBus.getDefault().register(this);
        // Registered only around this click, so the test object is not left on the shared default
        // bus.
        guide(home.get()).findViewById(R.id.tv_confirm).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(Boolean.TRUE, toolbarShown);
        assertTrue(AppPrefs.isUserNotifybar(app));
        home.pause().resume();
        // With all four features on, a resume leaves the guide hidden.
        assertFalse(guide(home.get()).isShowing());
    }
}
