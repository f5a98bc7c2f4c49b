/*
 * Robolectric tests of the boost screen, PBActivity, run on fake apps, processes and clock that
 * the Host helper and the HostActivityManager and HostSystemClock shadows supply. Each test seeds
 * installed and running apps, then opens the screen with open(). open() starts
 * NewCleanerLocalService itself and waits until the loading layout is gone; the test then reads
 * the rows, the totals and the started intents. Boost is followed through the animation, the
 * finish screen, the recorded kills and the cleared clipboard. Other tests check that row toggles
 * and a legacy ignore-list file carry into a later scan, and that force stop passes through the
 * accessibility guide dialog.
 */
package com.peltetia.newproject.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.PowerAccessibilityService;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.DatabaseManager;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.view.BezierFlowerView;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import host.Host;
import host.HostActivityManager;
import host.HostSystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The shadows route ActivityManager and SystemClock through the host, so the tests set running
 * apps and sizes, read recorded kills, and let host.runUntil move time forward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityManager.class, HostSystemClock.class}, qualifiers = "w480dp-h1600dp")
public class PBActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    // A new Host for each test, as JUnit builds a new instance for each; it is closed after every
    // test, and some tests close it earlier as well, so close() runs twice there.
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    /** Three running apps, com.app.two on the ignore list, and the host's ActivityManager. */
    private void seed() {
        for (String pkg : new String[] {"com.app.one", "com.app.two", "com.app.three"}) {
            host.install(pkg);
        }
        // State 1 is the value these tests give an ignored package; the ignored app still shows in
        // the list but starts unselected.
        DatabaseManager.getInstance(app).openDatabase("cougarigoredb")
                .execSQL("insert into userigorelist(pkgname,state) values(?,1)", new Object[] {"com.app.two"});
        // Names and numbers pair by index; the numbers come back as each app's size in KB when
        // pssKb holds nothing more for it, as the expected 300.0KB, 200.0KB and 100.0KB rows show.
        HostActivityManager.run(am, new String[] {"com.app.one", "com.app.two", "com.app.three"}, new int[] {300, 200, 100});
    }

    /** Opens boost as the home screen does; the host starts the service it asks for; waits for the list. */
    private PBActivity open() throws Exception {
        PBActivity activity = host.open(PBActivity.class).get();
        host.startService(NewCleanerLocalService.class);
        // Duration.ZERO polls the condition without moving the clock; row and total checks are
        // only valid once the loading layout is GONE.
        host.runUntil(Duration.ZERO, () -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return activity;
    }

    private static String rows(PBActivity activity) {
        StringBuilder text = new StringBuilder();
        // One 'package process selected, ' entry per displayed row, in display order, so one
        // string assertion also checks ordering and selection.
        for (RunningProcessBean row : activity.displayProcesses) {
            text.append(row.getPackageName()).append(" ").append(row.getProcessName()).append(" ").append(row.selected).append(", ");
        }
        return text.toString();
    }

    private static String units(PBActivity activity) {
        return ((TextView) activity.findViewById(R.id.unit)).getText() + " " + ((TextView) activity.findViewById(R.id.free_size_text)).getText();
    }

    /** The screen the app opens next, once it opened one. */
    private Intent next(Duration step) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity then returns
        // and removes that same one; step is how far the clock moves between polls.
        host.runUntil(step, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsRunningAppsWithTheIgnoredUnselectedAndBoostKillsTheSelected() throws Exception {
        seed();
        // A whitelisted app runs too, and com.app.one has a service in a second process.
        host.install("com.android.vending");
        // The whitelisted package runs too, with 400, so the list can show it being left out.
        HostActivityManager.run(am, new String[] {"com.app.one", "com.app.two", "com.app.three", "com.android.vending"},
                new int[] {300, 200, 100, 400});
        ActivityManager.RunningServiceInfo sync = new ActivityManager.RunningServiceInfo();
        sync.pid = 200;
        sync.service = new ComponentName("com.app.one", "com.app.one.Sync");
        // A running service in pid 200 under com.app.one's package makes the scan see a second
        // process for that app.
        shadowOf(am).setServices(Arrays.asList(sync));
        // pssKb maps a pid to its size in KB, so this process adds 50 KB to com.app.one.
        HostActivityManager.pssKb.put(200, 50);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A non-empty clip, so the clearing that boost does shows at the end of the test.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));

        PBActivity activity = open();
        // The first row has no package or process name; com.app.one sums its two processes, 300 +
        // 50 = 350.0KB; the whitelisted package is not listed; the ignored com.app.two comes last,
        // unselected.
        assertEquals("null null true, App com.app.one 350.0KB true, App com.app.three 100.0KB true, App com.app.two 200.0KB false, ",
                rows(activity));
        // Only selected rows count: 350 + 100 = 450, without com.app.two's 200.
        assertEquals("450", ((TextView) activity.findViewById(R.id.number_text)).getText());

        activity.findViewById(R.id.boost_button).performClick();
        // The flower view gets two children, as many as the selected apps.
        assertEquals(2, ((BezierFlowerView) activity.findViewById(R.id.flower_view)).getChildCount());
        // The finish screen is opened by hand from the intent boost started, polled in 100 ms
        // steps.
        Activity finish = host.open(PBFinishActivity.class, next(Duration.ofMillis(100))).get();
        assertEquals("450 KB", ((TextView) finish.findViewById(R.id.text_size)).getText());
        // Two kill requests per app (by pid, then by package), each a restart and a background kill.
        host.runUntil(Duration.ofMillis(100), () -> HostActivityManager.killed.size() == 8);
        // The TreeSet drops the duplicate entries and sorts them; neither the ignored com.app.two
        // nor the whitelisted package is killed.
        assertEquals("[com.app.one, com.app.three]", new TreeSet<>(HostActivityManager.killed).toString());
        assertEquals(2, NewCleanApplication.boostedProcesses.size());
        assertEquals("", clipboard.getText().toString());
    }

    @Test
    public void togglingARowPersistsAcrossANewBoostScreen() throws Exception {
        seed();
        HostActivityManager.pssKb.put(100, 300 * 1024); // com.app.one takes 300 MB
        PBActivity activity = open();
        // The clean screen that plays during the boost shows the summary's unit.
        assertEquals("MB MB", units(activity));
        for (int row : new int[] {0, 2}) {
            // The rows' switches turn com.app.one off and com.app.two (ignored) on.
            activity.processAdapter.getView(row, null, activity.processList).findViewById(R.id.switch_enable).performClick();
        }
        // With com.app.one off and com.app.two on, the selected total is 200 + 100 = 300 KB, so
        // both views switch to KB.
        assertEquals("KB KB", units(activity));
        // The write is polled for rather than asserted at once; exactly one ignore-list row must
        // have state 2 afterwards.
        host.runUntil(Duration.ZERO, () -> DatabaseManager.getInstance(app).openDatabase("cougarigoredb")
                .rawQuery("select * from userigorelist where state=2", null).getCount() == 1);
        host.close();
        // A fresh screen after close() reads the stored toggles: com.app.two is now selected and
        // listed first, com.app.one unselected and last with its 300.0MB.
        assertEquals("App com.app.two 200.0KB true, App com.app.three 100.0KB true, App com.app.one 300.0MB false, ", rows(open()));
    }

    @Test
    public void anIgnoreListLeftInTheOldFolderIsMovedInBeforeTheScan() throws Exception {
        // DatabaseManager creates a database named old with the same table, so the legacy file has
        // the schema the migration reads.
        SQLiteDatabase old = DatabaseManager.getInstance(app).openDatabase("old");
        old.execSQL("insert into userigorelist(pkgname,state) values(?,1)", new Object[] {"com.app.two"});
        old.close();
        // files/database/processwhite.db is the old location the screen reads before it scans.
        File legacy = new File(app.getFilesDir(), "database/processwhite.db");
        legacy.getParentFile().mkdirs();
        // renameTo moves the database file there; the assertion stops the test if the move fails.
        assertTrue(app.getDatabasePath("old").renameTo(legacy));
        for (String pkg : new String[] {"com.app.one", "com.app.two"}) {
            host.install(pkg);
        }
        HostActivityManager.run(am, new String[] {"com.app.one", "com.app.two"}, new int[] {300, 200});
        // com.app.two comes back unselected, so its ignore entry was read from the moved file.
        assertEquals("App com.app.one 300.0KB true, App com.app.two 200.0KB false, ", rows(open()));
        // The legacy file is gone once its content has been moved.
        assertTrue(!legacy.exists());
    }

    @Test
    public void forceStopRunsToTheResultPageWithTheAccessibilityServiceOffAndOn() throws Exception {
        seed();
        // An app installed after this one needs a force stop.
        PrefsUtil.recordInstalledApp(app, "com.app.one", "App com.app.one");
        // false first, then true: the cancel path, then the path where the user turns the service
        // on, each on a fresh screen.
        for (boolean enable : new boolean[] {false, true}) {
            PBActivity activity = open();
            activity.findViewById(R.id.boost_button).performClick();
            // With an app that needs a force stop, boost opens AccesGuideDialog rather than the
            // finish screen.
            Intent guide = next(Duration.ofMillis(100));
            AccesGuideDialog dialog = host.open(AccesGuideDialog.class, guide).get();
            if (enable) {
                dialog.findViewById(R.id.btn_enable).performClick();
                Intent settings = shadowOf(dialog).getNextStartedActivity();
                assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
                // The test writes the enabled-services setting itself, as the settings screen
                // would when the user turns PowerAccessibilityService on, then returns RESULT_OK
                // to the dialog.
                Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                        new ComponentName(app, PowerAccessibilityService.class).flattenToString());
                shadowOf(dialog).receiveResult(settings, Activity.RESULT_OK, null);
            } else {
                dialog.findViewById(R.id.btn_cancel).performClick();
            }
            // The dialog's own result code is handed back to the boost screen, which picks the
            // next step from it.
            shadowOf(activity).receiveResult(guide, shadowOf(dialog).getResultCode(), null);
            Intent next = next(Duration.ZERO);
            if (enable) {
                // With the service on, the boost screen opens the system details page of
                // com.app.one.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.app.one", next.getAction() + " " + next.getData());
                // RESULT_CANCELED is the result an activity gives when it finishes without setting
                // one.
                shadowOf(activity).receiveResult(next, Activity.RESULT_CANCELED, null);
                next = next(Duration.ZERO);
            }
            // Both paths end on PBFinishActivity.
            assertEquals(PBFinishActivity.class.getName(), next.getComponent().getClassName());
            // Closed at the end of each pass, so the second pass opens a new screen.
            host.close();
        }
    }
}
