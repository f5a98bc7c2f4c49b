/*
 * Drives AppChangeReceiver with package-added and package-removed broadcasts and checks which
 * AppCleanActivity it opens and what that screen's dialog then does. Each case sets the remote
 * clean state and this app's install time in AppPrefs and registers a package with the shadow
 * package manager. It then calls deliver, which runs the receiver and waits for its background and
 * delayed work before reading the started activity. The first test follows one package from
 * install to removal and cleans seeded background processes through HostActivityManager. The
 * second varies the state string, the foreground check and the 24-hour grace period. Prefs and
 * package state carry over between the steps of a test, so the steps must run in the order
 * written.
 */
package com.peltetia.newproject.cleaner.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AppPrefs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.Reference;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import host.Host;
import host.HostActivityManager;

/** Clean after another app is installed or removed, with the test as the host that sends the broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityManager.class)
public class AppChangeReceiverTest {
    /**
     * One day in milliseconds, 86,400,000; install times are set two days back to clear the
     * 24-hour grace period, or just under one day back to stay inside it.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Registers pkg with the given label and FLAG_INSTALLED through the shadow package manager, so
     * the label is there to be found when a broadcast names that package.
     */
    private static void install(String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /**
     * Delivers a package broadcast as the host does and returns the activity it opens, or null. Robolectric's
     * sendBroadcast does not hand PACKAGE_ADDED/REMOVED to the manifest's receivers, so the host calls the
     * receiver as the system would: a new instance for each broadcast. Its handler holds it only weakly, so
     * it is kept reachable until the delayed launch has run.
     */
    private static Intent deliver(String action, String pkg) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppChangeReceiver receiver = new AppChangeReceiver();
        receiver.onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
        // The serial executor runs its tasks one after another in submission order, so once this
        // no-op task completes, anything the receiver queued on that executor before it has
        // finished.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        // Moves the main looper's clock 250 ms on, running whatever the receiver or its background
        // work posted with a delay inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Reference.reachabilityFence(receiver);
        // Pops the next recorded activity start, so each call sees only what this broadcast
        // launched; null means nothing opened.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Text of the prompt in the most recent dialog; it fails with a NullPointerException when no
     * dialog has been shown yet.
     */
    private static String prompt() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_prompt)).getText().toString();
    }

    @Test
    public void addedAndRemovedAppsAreNamedAndOkCleansTheBackgroundApps() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // State "2,0,0" lets every broadcast through, and an install time two days back is past
        // the grace period, so the ADDED broadcast opens the screen.
        AppPrefs.setRemoteApkcleanState(ctx, "2,0,0");
        AppPrefs.setInstallTime(ctx, System.currentTimeMillis() - 2 * DAY);
        install("com.example.game", "Game");
        Intent added = deliver(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        AppCleanActivity a = Robolectric.buildActivity(AppCleanActivity.class, added).setup().get();
        assertEquals("Clean up after Game was just installed?", prompt());
        // Cancel dismisses the prompt and finishes the screen without cleaning anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());

        // The package is gone before REMOVED arrives, as on a device, yet the prompt below still
        // says Game, so the name comes from what the ADDED broadcast recorded.
        shadowOf(ctx.getPackageManager()).deletePackage("com.example.game");
        Intent removed = deliver(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertEquals(AppCleanActivity.class.getName(), removed.getComponent().getClassName());
        // isinstall is "0" for a removal; an ADDED broadcast in the other test gives "1".
        assertEquals("0 Game com.example.game", removed.getStringExtra("isinstall") + " "
                + removed.getStringExtra("appname") + " " + removed.getStringExtra("packagename"));

        install("com.example.mail", "Mail");
        install("com.example.music", "Music");
        // Two background processes at 2048 and 3072 kB; opening the screen kills both in order,
        // and only packages seeded here can show up in killed.
        HostActivityManager.run((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE),
                new String[] {"com.example.mail", "com.example.music"}, new int[] {2048, 3072});
        a = Robolectric.buildActivity(AppCleanActivity.class, removed).setup().get();
        assertEquals(Arrays.asList("com.example.mail", "com.example.music"), HostActivityManager.killed);
        assertEquals("Clean up after Game was uninstalled?", prompt());
        // OK starts the finish screen and finishes this one; the freed size shown there matches
        // 2048 + 3072 = 5120 kB, that is 5,242,880 bytes, read as 5.24 MB at 1,000,000 bytes per
        // MB.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent finish = shadowOf(a).getNextStartedActivity();
        assertTrue(a.isFinishing());
        TextView size = Robolectric.buildActivity(com.peltetia.newproject.cleaner.lock.unlock.UnLockFinishActivity.class,
                finish).setup().get().findViewById(R.id.text_size);
        assertEquals("5.24 MB", size.getText().toString());

        // An app installed before this one has no recorded name: the prompt names its package.
        Robolectric.buildActivity(AppCleanActivity.class, deliver(Intent.ACTION_PACKAGE_REMOVED, "com.example.old")).setup();
        assertEquals("Clean up after com.example.old was uninstalled?", prompt());
    }

    /** Other services (the analytics' own) may start meanwhile on their threads. */
    private static boolean supportServiceStarted() {
        // Scans every recorded start request; an implicit intent with no component is skipped
        // rather than compared.
        for (Intent i : Host.startedServices(RuntimeEnvironment.getApplication())) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(NewCleanerSupportService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** What one ADDED broadcast does: S when the support service is started, then the isinstall it opens with. */
    private static String added(Context ctx, String policy) throws Exception {
        AppPrefs.setRemoteApkcleanState(ctx, policy);
        // Clears earlier start requests so the check below sees only those made for this
        // broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Intent opened = deliver(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        // A policy that starts the service but opens no screen gives "S-", and one that does
        // neither gives "--".
        return (supportServiceStarted() ? "S" : "-") + (opened == null ? "-" : opened.getStringExtra("isinstall"));
    }

    @Test
    public void stateCountAndGraceRulesAndTheCleanedDialog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        install("com.example.game", "Game");
        AppPrefs.setInstallTime(ctx, System.currentTimeMillis() - 2 * DAY);
        // 0 stops; 1 goes on while this app is in the foreground and count differs from maxCount; 2 goes on.
        assertEquals("-- -- S1 S1", added(ctx, "0,0,0") + " " + added(ctx, "1,5,5") + " " + added(ctx, "1,8,20")
                + " " + added(ctx, "2,0,0"));
        // With count 8 below maxCount 20, state 1 went on above, while 5 against 5 stopped it;
        // marking this app's own process cached takes it out of the foreground, so the same
        // "1,8,20" now stops before starting anything.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                ctx.getPackageName(), android.os.Process.myPid(), null);
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(self));
        assertEquals("--", added(ctx, "1,8,20"));
        // The app's own data-less action only starts the support service.
        AppPrefs.setRemoteApkcleanState(ctx, "2,0,0");
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        new AppChangeReceiver().onReceive(ctx, new Intent("com.news.boost.clean.start_support_service"));
        assertTrue(supportServiceStarted());

        // Within 24 h of this app's install nothing opens, but the label is still recorded for a later removal.
        AppPrefs.setInstallTime(ctx, System.currentTimeMillis() - DAY + 60000);
        // Stores an empty name first, so the check below shows that the ADDED broadcast overwrote
        // it with the label Game.
        PrefsUtil.recordInstalledApp(ctx, "com.example.game", "");
        assertEquals("S-", added(ctx, "2,0,0"));
        assertEquals("Game", PrefsUtil.getStoredAppName(ctx, "com.example.game"));
        // A removal inside the grace period opens nothing either.
        assertNull(deliver(Intent.ACTION_PACKAGE_REMOVED, "com.example.game"));

        // With the out-show state on, OK shows the cleaned text and ad slot 8 in the same dialog.
        AppPrefs.setInstallTime(ctx, System.currentTimeMillis() - 2 * DAY);
        // Turns on the out-show state; the install time set just above has put this app back past
        // the grace period.
        AppPrefs.setRemoteOutShowState(ctx, 1);
        Intent removed = deliver(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        AppCleanActivity a = Robolectric.buildActivity(AppCleanActivity.class, removed).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("Cleaned up after Game and freed memory.", prompt());
        // One child in the cleanup layout and no started activity below: with this state the
        // result stays in the dialog instead of the finish screen the first test reached.
        assertEquals(1, ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cleanup_layout))
                .getChildCount());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
