/*
 * Boots the whole app the way the device's host would, then checks the order in which things start
 * and what the home screen finally shows. Starting from the launch intent, each round builds the
 * requested activities that resolve inside the app. It then advances the main looper four seconds,
 * one second at a time, creating each requested service once and passing every request to it as a
 * start command. Finally it gathers the activities started meanwhile for the next round. The loop
 * stops when a round asks for no activity. The last MainActivity built is the home screen whose
 * dial text and button labels are printed and compared.
 */
package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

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

        // Collects simple names in start order, beginning with the Application that Robolectric
        // created before the test ran.
        String started = app.getClass().getSimpleName();
        ArrayList<Intent> asked = new ArrayList<>();
        asked.add(pm.getLaunchIntentForPackage(app.getPackageName()));
        Activity home = null;
        HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
        int startId = 0;
        while (!asked.isEmpty()) {
            for (Intent a : asked) {
                if (pm.resolveActivity(a, 0) != null) { // the app's own screens; the system's pages are not here
                    // Class.forName on the component's name gives the real screen class; setup
                    // takes it through create, start and resume to visible.
                    Activity screen = Robolectric.buildActivity(Class.forName(a.getComponent().getClassName()).asSubclass(Activity.class), a).setup().get();
                    started += ", " + screen.getClass().getSimpleName();
                    // Keeps the most recent MainActivity. If none is ever built, home stays null
                    // and the reads after the loop throw.
                    home = screen instanceof MainActivity ? screen : home;
                }
            }
            asked.clear();
            // Four one-second steps give each round up to 4 s of main-looper time for posted
            // starts to fire.
            for (int second = 0; second < 4; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                // Drains every service start recorded so far; the inner loop ends when the queue
                // returns null.
                for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                    if (pm.resolveService(s, 0) != null) {
                        String name = s.getComponent().getClassName();
                        if (!services.containsKey(name)) { // created once, then each start is a command
                            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create());
                            started += ", " + name.replaceAll(".*\\.", "");
                        }
                        // startId counts up 1, 2, 3 across all services and rounds, so each
                        // command gets a distinct id.
                        services.get(name).withIntent(s).startCommand(0, ++startId);
                    }
                }
            }
            for (Intent a; (a = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Inserting at index 0 reverses the order, so the next round builds the most
                // recently started activity first. With no starts, asked stays empty and the outer
                // loop ends.
                asked.add(0, a);
            }
        }

        // The dial's desc is a private field read by reflection, not text from a TextView.
        String shown = "Started: " + started + "\nHome screen\n  dial: " + getField(home.findViewById(R.id.dial_view), "desc")
                + "\n  buttons:";
        for (int id : new int[] {R.id.s_mem_m_main_settings, R.id.txt_boost, R.id.s_mem_m_cacheboost_clean, R.id.s_mem_m_user}) {
            shown += " [" + ((TextView) home.findViewById(id)).getText() + "]";
        }
        // The charging-lock button is an icon, so its label comes from the content description.
        shown += " [" + home.findViewById(R.id.s_mem_m_settings).getContentDescription() + "]";
        System.out.println(shown);

        // startsWith fixes the first six starts and their order, and nothing after them is
        // checked. On failure the message is the whole printout.
        assertTrue(shown, shown.startsWith("Started: NewCleanApplication, GuideActivity, NotificationBackgroundService,"
                + " NewCleanerSupportService, NewCleanerLocalService, Service1, "));
        assertTrue(shown, shown.endsWith("\nHome screen\n  dial: 3.00 GB/4.00 GB\n"
                + "  buttons: [Settings] [Junk Clean] [Phone Boost] [Apps] [Charging lock]"));
    }
}
