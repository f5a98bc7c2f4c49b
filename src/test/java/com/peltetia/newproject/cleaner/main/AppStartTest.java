package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import ads.AppPrefs;

import com.facebook.FacebookSdk;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: this plays the host. Robolectric creates the manifest's Application; the host
 * launches the manifest's launcher activity, then builds each service and screen of the app that the app asks
 * for, in order, for as long as it asks, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startEndsOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // the device: 4 GB of memory, 1 GB of it free
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 4000000000L;
        mem.availMem = 1000000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);

        String started = app.getClass().getSimpleName();
        ArrayList<Intent> asked = new ArrayList<>();
        asked.add(pm.getLaunchIntentForPackage(app.getPackageName()));
        Activity home = null;
        HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
        int startId = 0;
        while (!asked.isEmpty()) {
            for (Intent a : asked) {
                if (pm.resolveActivity(a, 0) != null) { // the app's own screens; the system's pages are not here
                    Activity screen = Robolectric.buildActivity(Class.forName(a.getComponent().getClassName()).asSubclass(Activity.class), a).setup().get();
                    started += ", " + screen.getClass().getSimpleName();
                    home = screen instanceof MainActivity ? screen : home;
                }
            }
            asked.clear();
            for (int second = 0; second < 4; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                    if (pm.resolveService(s, 0) != null) {
                        String name = s.getComponent().getClassName();
                        if (!services.containsKey(name)) { // created once, then each start is a command
                            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create());
                            started += ", " + name.replaceAll(".*\\.", "");
                        }
                        services.get(name).withIntent(s).startCommand(0, ++startId);
                    }
                }
            }
            for (Intent a; (a = shadowOf(app).getNextStartedActivity()) != null; ) {
                asked.add(0, a);
            }
        }

        String shown = "Started: " + started + "\nHome screen\n  dial: " + getField(home.findViewById(R.id.dial_view), "desc")
                + "\n  buttons:";
        for (int id : new int[] {R.id.s_mem_m_main_settings, R.id.txt_boost, R.id.s_mem_m_cacheboost_clean, R.id.s_mem_m_user}) {
            shown += " [" + ((TextView) home.findViewById(id)).getText() + "]";
        }
        shown += " [" + home.findViewById(R.id.s_mem_m_settings).getContentDescription() + "]";
        System.out.println(shown);

        assertTrue(shown, shown.startsWith("Started: NewCleanApplication, GuideActivity, NotificationBackgroundService,"
                + " NewCleanerSupportService, NewCleanerLocalService, Service1, "));
        assertTrue(shown, shown.endsWith("\nHome screen\n  dial: 3.00 GB/4.00 GB\n"
                + "  buttons: [Settings] [Junk Clean] [Phone Boost] [Apps] [Charging lock]"));
    }

    @Test
    public void applicationSetsUpTheDaemonAnalyticsAndFirstInstallTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // both daemon configurations name the process that the manifest gives their service and receiver
        Object configs = getField(getField(app, "daemonClient"), "configurations");
        for (String name : new String[] {"persistentConfig", "daemonAssistantConfig"}) {
            Object config = getField(configs, name);
            String process = getField(config, "processName");
            assertEquals(process, pm.getServiceInfo(new ComponentName(app, (String) getField(config, "serviceName")), 0).processName);
            assertEquals(process, pm.getReceiverInfo(new ComponentName(app, (String) getField(config, "receiverName")), 0).processName);
        }
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(AppPrefs.getInstallTime(app) > 0);
        // initApp ran in the main process
        assertEquals(true, PrefsUtil.get(app, "config", "is_installed", Boolean.class, false));
    }
}
