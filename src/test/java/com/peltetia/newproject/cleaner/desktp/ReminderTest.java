/*
 * Follows the cleaning reminder from start to notification. started() finds the
 * NotificationBackgroundService request the app recorded with the host, and the test runs it. The
 * test then reads the alarm the service scheduled, fires that alarm's PendingIntent, and checks
 * the notification under id 12250 and its content intent. Clearing the started services before
 * firing makes the final check prove that the alarm path asks for the service again.
 */
package com.peltetia.newproject.cleaner.desktp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ads.AppPrefs;

import com.peltetia.newproject.cleaner.lock.unlock.UnLockCleanActivity;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The cleaning reminder: the service the Application starts sets the alarm; the alarm posts the reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** The host's record of a request to start NotificationBackgroundService. */
    private static Intent started(Application app) {
        for (Intent i : Host.startedServices(app)) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(NotificationBackgroundService.class.getName())) {
                // Returns the first match, unlike SupportServiceTest.requested, which keeps the
                // last.
                return i;
            }
        }
        return null;
    }

    @Test
    public void serviceSetsTheAlarmWhoseReceiverPostsTheReminderThatOpensUnlockClean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setRemoteNotifybarState(app, "1,0,0");
        Intent request = started(app);
        // Fails if the app made no such request before the test ran.
        assertNotNull(request);
        Robolectric.buildService(NotificationBackgroundService.class, request).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's PendingIntent targets AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        shadowOf(app).clearStartedServices();
        alarm.operation.send();
        // send() queues the broadcast; idling the main looper delivers it before the notification
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12250);
        assertNotNull(reminder);
        assertEquals(UnLockCleanActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(started(app));
    }
}
