/*
 * Opens UserActivity over packages registered with sizes in the shadow package manager and reads
 * its list rows as name and size text. rows idles the main looper before reading, so updates
 * posted from other threads land first. The test covers the user tab, a size delivered late from
 * another thread, the row's uninstall action, the system tab, and the back path when the screen is
 * opened from the toolbar.
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The app manager as the home screen opens it, with apps installed on the host. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Registers pkg with a PackageStats whose codeSize is the given byte count; passing
     * FLAG_SYSTEM puts it on the system tab instead of the user one.
     */
    private static void install(ShadowPackageManager pm, String pkg, String label, int flags, long codeSize) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        pm.addPackage(p, stats);
    }

    private static String rows(UserActivity a) {
        ListView lv = a.findViewById(R.id.lv);
        String s = "";
        // Idles first so sizes posted from other threads reach the rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The rows the list shows, as laid out on the screen.
        for (int i = 0; i < lv.getChildCount(); i++) {
            s += ((TextView) lv.getChildAt(i).findViewById(R.id.tv_item_name)).getText() + " "
                    + ((TextView) lv.getChildAt(i).findViewById(R.id.iv_item_size)).getText() + ";";
        }
        return s;
    }

    @Test
    public void tabsListTheHostsAppsAndTheRowActionUninstalls() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // 2048 bytes shows as 2.0 KB and 3 × 1024 × 1024 as 3.0 MB, so sizes here are divided by
        // 1024; Phone's 1536 later gives 1.5 KB.
        install(pm, "com.example.notes", "Notes", 0, 2048);
        install(pm, "com.example.maps", "Maps", 0, 3 * 1024 * 1024);
        install(pm, "com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1536);

        UserActivity a = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is this app itself, which has no stats registered, hence 0 B; Phone is
        // absent because it is flagged as a system app.
        assertEquals("Cleaner 0 B;Notes 2.0 KB;Maps 3.0 MB;", rows(a));

        // A size that the host reports later, on its binder thread, shows on the row already laid out.
        PackageStats late = new PackageStats("com.news.boost.clean");
        // 5 × 1024 × 1024 bytes of data and no code size, so the row should read 5.0 MB.
        late.dataSize = 5 * 1024 * 1024;
        // The observer is called off the main thread, and the laid-out row still shows the new
        // size once rows idles the main looper.
        Thread binder = new Thread(() -> new PackageSizeObserver(a, (AppInfo) a.adapter.getItem(0))
                .onGetStatsCompleted(late, true));
        binder.start();
        binder.join();
        assertEquals("Cleaner 5.0 MB;Notes 2.0 KB;Maps 3.0 MB;", rows(a));

        ListView lv = a.findViewById(R.id.lv);
        // The second laid-out row is Notes, so its action asks to delete that package.
        lv.getChildAt(1).findViewById(R.id.tv_action).performClick();
        Intent delete = shadowOf(a).getNextStartedActivity();
        assertEquals("android.intent.action.DELETE package:com.example.notes", delete.getAction() + " " + delete.getData());

        a.findViewById(R.id.systemApps).performClick();
        assertEquals("Phone 1.5 KB;", rows(a));
        a.findViewById(0x7f070102).performClick();
        assertTrue(a.isFinishing());

        // Opened from the toolbar, back goes to the home screen.
        UserActivity t = Robolectric.buildActivity(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserActivity.class).putExtra("from", "toolbar")).setup().get();
        t.onBackPressed();
        Intent home = shadowOf(t).getNextStartedActivity();
        // Strips the package part from the short class name, leaving only the simple name.
        assertEquals("MainActivity onback", home.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + home.getStringExtra("from"));
    }
}
