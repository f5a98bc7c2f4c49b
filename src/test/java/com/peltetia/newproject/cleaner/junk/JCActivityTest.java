/*
 * Tests the junk-clean screen JCActivity on files written to emulated external storage, fake
 * running apps and a clipboard clip. open() starts NewCleanerLocalService and waits for
 * JCResultFragment, unless the screen finishes at once. groups() renders the scanned groups so one
 * string checks grouping, order and sizes. The test checks header folding, unchecking a group, the
 * size on the clean button and the finish screen, which files are deleted, the killed apps and the
 * cleared clipboard. Scan state lives in static fields of JCActivity, JCResultFragment and
 * CacheState, which carry from one open() to the next within a test, so close() resets them.
 */
package com.peltetia.newproject.cleaner.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.util.CacheState;
import com.peltetia.newproject.cleaner.common.util.DatabaseManager;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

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
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TreeSet;

import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityManager.class, HostSystemClock.class}, qualifiers = "w480dp-h1600dp")
public class JCActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /** The app's static scan state goes back to its start. */
    @After
    public void close() {
        host.close();
        // Five entries, one per group in the scan results below.
        JCResultFragment.selectedGroups = new boolean[5];
        JCActivity.systemScanDone = JCActivity.apkScanDone = JCActivity.scanJunkDone = JCActivity.cacheSizeDone = false;
        JCActivity.cacheScanDone = CacheState.junkCached = false;
    }

    // Writes size zero bytes and creates parent folders, so a file's listed size is exactly size.
    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Opens junk clean as the home screen does; the host starts the service it asks for; waits for the list. */
    private JCActivity open() throws Exception {
        JCActivity activity = host.open(JCActivity.class).get();
        // A screen that finishes at once shows no result fragment, so waiting for one would never
        // end.
        if (!activity.isFinishing()) {
            host.startService(NewCleanerLocalService.class);
            host.runUntil(Duration.ZERO, () -> result(activity) != null);
        }
        return activity;
    }

    private static JCResultFragment result(JCActivity activity) {
        // Null until the result fragment is the one shown.
        Object shown = activity.getFragmentManager().findFragmentById(2131165340);
        return shown instanceof JCResultFragment ? (JCResultFragment) shown : null;
    }

    private static String groups(JCActivity activity) {
        StringBuilder text = new StringBuilder();
        for (BaseJunk group : activity.junkGroups) {
            text.append("|");
            // Each group is rendered as '|' and then ' name size' for each child.
            for (BaseJunk junk : ((JunkMergeGroup) group).children) {
                JunkEntry item = (JunkEntry) junk.getData();
                text.append(" ").append(item.secondaryName).append(" ").append(item.size);
            }
        }
        return text.toString();
    }

    /** The list's header of the group with this title. */
    private static View header(JCActivity activity, String title) {
        ListView list = result(activity).listView.getWrappedList();
        // Only rows laid out as children of the list are searched; a title that is not among them
        // fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View header = ((WrapperView) list.getChildAt(i)).getHeader();
            if (header != null && ((SimpleViewHolder) header.getTag()).titleView.getText().toString().equals(title)) {
                return header;
            }
        }
        throw new AssertionError(title);
    }

    /** Taps clean and lets the clean run; returns the result screen's intent once the junk screen closed. */
    private Intent clean(JCActivity activity) throws Exception {
        activity.findViewById(2131165342).performClick();
        host.runUntil(Duration.ofMillis(100), () -> shadowOf(app).peekNextStartedActivity() != null);
        // The junk screen finishes as it opens the result screen.
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void scanListsJunkByGroupCleanDeletesTheCheckedAndReopeningSoonSkipsCleanedGroups() throws Exception {
        host.install("com.app.one");
        host.install("com.app.two");
        File[] junk = {file("Android/data/com.app.one/cache/c.bin", 1000), file("Android/data/com.gone/files/f.bin", 2000),
                file("tmp/a.tmp", 300), file("DCIM/.thumbnails/t.jpg", 400), file(".adcache/ad.dat", 600)};
        File apk = file("Download/old.apk", 5000);
        File whitelisted = file(".adcache/keep.dat", 700);
        File song = file("Music/song.mp3", 800);
        // The whitelist entry keeps .adcache/keep.dat out of the scan.
        DatabaseManager.getInstance(app).openDatabase("cougarigoredb")
                .execSQL("insert into junkwhitelist(patch,type) values(?,1)", new Object[] {".adcache/keep.dat"});
        // As in boost, 100 and 50 are the apps' sizes in KB; the memory group shows them in bytes,
        // 100 × 1024 = 102400 and 50 × 1024 = 51200.
        HostActivityManager.run((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE),
                new String[] {"com.app.one", "com.app.two"}, new int[] {100, 50});
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));

        JCActivity activity = open();
        // Five groups: com.gone is not installed, so its folder counts as leftover; the clipboard
        // entry is the 5 bytes of hello; keep.dat is whitelisted and song.mp3 is not listed.
        assertEquals("| Leftover folders 2000 App com.app.one 1000 a.tmp 300| DCIM/.thumbnails 400| old.apk 5000| .adcache 600"
                + "| Clipboard content 5 App com.app.one 102400 App com.app.two 51200", groups(activity));
        TextView cleanButton = activity.findViewById(2131165342);
        // 2000 + 1000 + 300 + 400 + 5000 + 600 + 5 + 102400 + 51200 = 162905 bytes, 159.09 KB,
        // shown as 159KB.
        assertEquals("Clean (159KB)", cleanButton.getText());
        // A header folds its group and opens it again; a header's checkbox unchecks its group.
        header(activity, "Memory").performClick();
        // Index 4 is Memory, the fifth group.
        assertTrue(result(activity).listView.isHeaderCollapsed(4));
        header(activity, "Memory").performClick();
        assertTrue(!result(activity).listView.isHeaderCollapsed(4));
        ((SimpleViewHolder) header(activity, "Junk files").getTag()).checkBox.performClick();
        // Unchecking drops old.apk's 5000 bytes: 157905 bytes is 154.2 KB, so Junk files is the
        // group holding the apk.
        assertEquals("Clean (154KB)", cleanButton.getText());

        JCFinishActivity finish = host.open(JCFinishActivity.class, clean(activity)).get();
        assertEquals("154KB", ((TextView) finish.findViewById(R.id.text_size)).getText());
        // The clean goes on after the finish screen opens, so the test waits for the last file and
        // both kills.
        host.runUntil(Duration.ofMillis(100), () -> !junk[4].exists() && HostActivityManager.killed.size() == 2);
        for (File file : junk) {
            assertTrue(file + " deleted", !file.exists());
        }
        // The unchecked apk, the whitelisted file and the song stay.
        assertTrue(apk.exists() && whitelisted.exists() && song.exists());
        assertEquals("[com.app.one, com.app.two]", new TreeSet<>(HostActivityManager.killed).toString());
        assertEquals("", clipboard.getText().toString());

        // Reopened within 5 minutes of a partial clean: only the unchecked group is scanned again.
        activity = open();
        // Cleaned groups show 'No junk found 0'; only the apk group is scanned again.
        assertEquals("| No junk found 0| No junk found 0| old.apk 5000| No junk found 0| No junk found 0", groups(activity));
        clean(activity);
        // This clean deletes the apk, leaving no group to rescan.
        host.runUntil(Duration.ofMillis(100), () -> !apk.exists());

        // Reopened within 5 minutes of a full clean: straight to the result screen, which says so.
        assertTrue(open().isFinishing());
        finish = host.open(JCFinishActivity.class, shadowOf(app).getNextStartedActivity()).get();
        // The finish screen shows the just-cleaned text.
        assertEquals(app.getString(R.string.just_cleaned), ((TextView) finish.findViewById(R.id.text_cleaned)).getText());
        // The size is hidden.
        assertEquals(View.GONE, finish.findViewById(R.id.text_size).getVisibility());

        // Reopened then after a restart of the app's process, which keeps no selection: it scans again.
        JCResultFragment.selectedGroups = null;
        // The files are gone, so only the memory group, filled from the still-running apps, has
        // entries.
        assertEquals("| No junk found 0| No junk found 0| No junk found 0| No junk found 0| App com.app.one 102400 App com.app.two 51200",
                groups(open()));
    }
}
