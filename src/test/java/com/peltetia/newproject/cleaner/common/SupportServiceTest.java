/*
 * Checks the lifecycle of NewCleanerSupportService and NewCleanerLocalService under Robolectric.
 * requested() picks a start request the app recorded with the host. start() replays it through a
 * ServiceController and runs two seconds of main-looper work, so the service runs as it was asked
 * to. Each test checks what the service set up: the AdCacheService start, the screen-on receiver,
 * the phone listener, the EventBus registration and the toolbar notification under id 10002. It
 * also checks that destroy() undoes each of them. The toolbar test clicks the notification's boost
 * button, refreshes it with a battery broadcast and turns it off from SettingActivity.
 */
package com.peltetia.newproject.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import ads.AppPrefs;

import com.newclean.ads.internal.service.AdCacheService;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.outer.AppChangeReceiver;
import com.peltetia.newproject.cleaner.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The support service as AppChangeReceiver starts it, the toolbar notification it hosts, and the local service. */
@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    /** The host's record of the last request to start the service of that class. */
    static Intent requested(Application app, Class<?> cls) {
        Intent found = null;
        for (Intent i : Host.startedServices(app)) {
            // Requests without a component are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                // No break: a later match overwrites an earlier one, so the last request wins;
                // null when none matched.
                found = i;
            }
        }
        return found;
    }

    private static ServiceController<NewCleanerSupportService> start(Application app) {
        Intent request = requested(app, NewCleanerSupportService.class);
        // Cleared after reading, so later requested() calls see only the starts this service makes
        // itself.
        shadowOf(app).clearStartedServices();
        // startCommand gets flags 0 and start id 1.
        ServiceController<NewCleanerSupportService> service =
                Robolectric.buildService(NewCleanerSupportService.class, request).create().startCommand(0, 1);
        // Two seconds of main-looper time let the service's posted and delayed work run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return service;
    }

    @Test
    public void startedByAppChangeReceiverItStartsAdCacheWatchesLockEventsAndSubscribes() {
        Application app = RuntimeEnvironment.getApplication();
        // Both remote states are set before the receiver runs, so the service starts with them in
        // place.
        AppPrefs.setRemoteApkcleanState(app, "2,0,0");
        AppPrefs.setRemoteCacheState(app, 1);
        // The receiver only records a start request; start() runs it.
        new AppChangeReceiver().onReceive(app, new Intent("com.news.boost.clean.start_support_service"));

        ServiceController<NewCleanerSupportService> service = start(app);
        // Found after the clear in start(), so the support service itself asked for
        // AdCacheService.
        assertNotNull(requested(app, AdCacheService.class));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        assertNotNull(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener());
        assertTrue(EventBus.getDefault().isRegistered(service.get()));

        service.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        // LISTEN_NONE means the phone listener was taken off.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
        assertFalse(EventBus.getDefault().isRegistered(service.get()));
    }

    @Test
    public void localServiceRunsInTheForegroundAndLetsGoOfTheBusWhenDestroyed() {
        ServiceController<NewCleanerLocalService> service =
                Robolectric.buildService(NewCleanerLocalService.class).create().startCommand(0, 1);
        // The platform takes no foreground notification under id 0.
        assertNotEquals(0, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(EventBus.getDefault().isRegistered(service.get()));

        service.destroy();
        assertFalse(EventBus.getDefault().isRegistered(service.get()));
    }

    @Test
    public void toolbarNotificationIsPostedOpensBoostAndFollowsTheSettingsSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppPrefs.setRemoteNotifybarState(app, "1,0,0");
        app.startService(new Intent(app, NewCleanerSupportService.class));
        ServiceController<NewCleanerSupportService> service = start(app);

        // 10002 is the id this test reads the toolbar notification under.
        Notification toolbar = shadowOf(nm).getNotification(10002);
        assertNotNull(toolbar);
        // Cleared so the next started activity is the one the boost button starts.
        shadowOf(app).clearNextStartedActivities();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so its button
        // can be clicked.
        toolbar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.buttonBoost).performClick();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(PBActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("toolbar", boost.getStringExtra("from"));
        // A battery change reaches it through BatteryStatusReceiver and UpdateHandler.
        nm.cancelAll();
        // All notifications were cancelled just before, so one present after the broadcast can
        // only be a fresh post.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        // The broadcast is delivered on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(nm).getNotification(10002));

        // Destroyed, it takes the notification; a new service gets a live one.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(10002));
        AppPrefs.setRemoteNotifybarState(app, "2,0,0");
        AppPrefs.setUserNotifybarState(app, true);
        // As in the first start, app.startService records the request that start() replays.
        app.startService(new Intent(app, NewCleanerSupportService.class));
        service = start(app);
        assertNotNull(shadowOf(nm).getNotification(10002));

        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_reminder_switch).performClick();
        // Polled up to 50 times at 100 ms, five seconds of real time, instead of idling the
        // looper.
        for (int i = 0; i < 50 && shadowOf(nm).getNotification(10002) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(shadowOf(nm).getNotification(10002));
        // The switch also turns the user's preference off.
        assertFalse(AppPrefs.isUserNotifybar(app));
        service.destroy();
    }
}
