/*
 * Follows the quick-boost shortcut from the Settings switch to its result screen. The switch's
 * last broadcast carries the shortcut intent the launcher keeps, and two background apps are
 * installed and run. The launcher then opens ShortCutActivity with the icon's bounds, and the
 * activity starts ClearMemoryService. That service, run by hand, kills both apps. After about 4 s
 * the activity opens QuickFinishActivity, which shows the freed size.
 */
package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.ClearMemoryService;
import com.peltetia.newproject.cleaner.common.QuickFinishActivity;
import com.peltetia.newproject.cleaner.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import host.Host;
import host.HostActivityManager;

/** The home-screen quick boost: the Settings switch gives the launcher the shortcut, which the launcher then opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityManager.class)
public class ShortCutTest {

    @Test
    public void shortcutCleansBackgroundAppsAndShowsTheFreedMemory() {
        Application app = RuntimeEnvironment.getApplication();
        // SettingActivityTest checks the broadcast that the switch sends; the launcher keeps its shortcut intent.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_shortcut_switch).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the one the switch just sent; its EXTRA_SHORTCUT_INTENT
        // is the intent the launcher starts.
        Intent shortcut = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        String[] apps = {"com.example.mail", "com.example.game"};
        for (String pkg : apps) {
            new Host().install(pkg);
        }
        // The two apps are given 3072 and 1024. The freed size checked at the end is their sum,
        // 4096, times 1024.
        HostActivityManager.run((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE), apps, new int[] {3072, 1024});

        // The launcher opens the shortcut with its icon's bounds.
        shortcut.setSourceBounds(new Rect(100, 300, 244, 444));
        // Clears earlier service starts, so the next one read is the one ShortCutActivity makes.
        shadowOf(app).clearStartedServices();
        ShortCutActivity act = Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup().get();
        Intent clean = shadowOf(act).getNextStartedService();
        assertEquals(ClearMemoryService.class.getName(), clean.getComponent().getClassName());
        // The service is built from the exact intent the activity sent and given one start
        // command. The activity only asks for it and does not run it here.
        Robolectric.buildService(ClearMemoryService.class, clean).create().startCommand(0, 1);
        assertEquals(Arrays.asList(apps), HostActivityManager.killed);

        // Advances 4.1 s of main-looper time before the result screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        Intent finish = shadowOf(act).getNextStartedActivity();
        assertEquals(QuickFinishActivity.class.getName(), finish.getComponent().getClassName());
        QuickFinishActivity result = Robolectric.buildActivity(QuickFinishActivity.class, finish).setup().get();
        // The result screen formats the freed bytes the same way, 4096 * 1024 through
        // Formatter.formatFileSize.
        assertEquals(Formatter.formatFileSize(app, 4096 * 1024L),
                ((TextView) result.findViewById(R.id.quick_finish_size)).getText().toString());
    }
}
