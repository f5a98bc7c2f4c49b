/*
 * Extends Robolectric's ActivityManager shadow with per-process memory and a record of kills. run
 * seeds the process list and the static tables together, getProcessMemoryInfo answers from pssKb,
 * and killBackgroundProcesses appends to killed only the packages run put in running. The tables
 * are static and outlive a single call, so each run clears them before seeding.
 */
package host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host device's ActivityManager where Robolectric's leaves it out: each process's memory (PSS in kB by pid)
 * and every running package killed, in order (the app kills from several threads at once; a package that does
 * not run here, such as one an earlier test's thread still kills, is not). Tests seed the running processes with run.
 */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {
    /**
     * Keyed by pid; run fills it with pids from 100 up and is the only code that writes it.
     */
    public static final Map<Integer, Integer> pssKb = new HashMap<>();
    public static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

    /** Seeds running app processes: package i runs as pid 100 + i with pssKb[i] kB. */
    public static void run(ActivityManager am, String[] packages, int[] kb) {
        // For packages {mail, music} and kb {2048, 3072}, mail runs as pid 100, uid 10100 with
        // 2048 kB and music as pid 101, uid 10101 with 3072 kB; kb must be at least as long as
        // packages.
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        pssKb.clear();
        running.clear();
        running.addAll(Arrays.asList(packages));
        killed.clear();
        for (int i = 0; i < packages.length; i++) {
            ActivityManager.RunningAppProcessInfo info =
                    new ActivityManager.RunningAppProcessInfo(packages[i], 100 + i, new String[] {packages[i]});
            info.uid = 10100 + i;
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            list.add(info);
            pssKb.put(100 + i, kb[i]);
        }
        ((HostActivityManager) org.robolectric.shadow.api.Shadow.extract(am)).setProcesses(list);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = pssKb.get(pids[i]);
            // A pid that run did not seed reports 0 kB; the seeded amount sits in otherPss alone
            // and the other PSS fields stay 0.
            infos[i].otherPss = kb == null ? 0 : kb;
            // All of it private and dirty, for the callers that count that part.
            infos[i].otherPrivateDirty = infos[i].otherPss;
        }
        return infos;
    }

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        if (running.contains(packageName)) {
            killed.add(packageName);
        }
        // Still passes the call on to Robolectric's own handling after recording it.
        super.killBackgroundProcesses(packageName);
    }
}
