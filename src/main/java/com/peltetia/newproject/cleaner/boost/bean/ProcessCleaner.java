package com.peltetia.newproject.cleaner.boost.bean;

import ads.IgnoreManager;
import ads.ProcessListEvent;
import ads.ProgressEvent;
import ads.ScanResultEvent;
import ads.StatusEvent;
import ads.StopScanEvent;
import ads.ValueHolder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.MemoryUtils;
import com.peltetia.newproject.cleaner.common.util.PackageLists;
import com.peltetia.newproject.cleaner.junk.model.JunkRequestEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkResponseEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanRequestEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton that scans running processes and services and kills them on EventBus requests.
 * Kill-by-pid only searches processItems and serviceItems from the last scan, so a scan must run
 * first.
 */
public class ProcessCleaner {
    private static ActivityManager activityManager;
    private static ProcessCleaner instance = null;
    private List runningServices;
    private List runningProcesses;
    private PackageManager packageManager;
    private long lastKillTime;
    private Set<String> whiteList = new HashSet();
    private Set<String> excludedPackages = new HashSet();
    private Set systemPackages = new HashSet();
    private Set importantPackages = new HashSet();
    private Set<String> scannedLabels = new HashSet();
    private Set<String> scannedPids = new HashSet();
    private HashMap lastKillTimes = new HashMap();
    private boolean scanning = false;
    private ArrayList<ProcessItem> processItems = new ArrayList();
    private int totalCount = 0;
    private int progress = 0;
    private ArrayList<ProcessItem> serviceItems = new ArrayList();
    private NewCleanerLocalService service;
    private Set baseWhiteList;

    private ProcessCleaner(NewCleanerLocalService service) {
        this.service = service;
        // activityManager is static and shared; every method re-fetches it when it is null.
        activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        this.baseWhiteList = PackageLists.getSystemPackages();
        this.whiteList = PackageLists.getDefaultWhiteList();
        // The launcher is added when one resolves, so null is skipped.
        String homePackage = getHomePackage(service);
        if (homePackage != null) {
            this.whiteList.add(homePackage);
        }
        this.importantPackages = PackageLists.getImportantPackages(service);
    }

    /**
     * Builds a new set on every call: default whitelist, system packages, extra packages, the
     * launcher and every installed input method. Scans leave these packages out unless the service
     * whitelist (excludedPackages) also lists them.
     */
    public static Set<String> getWhiteList(Context context) {
        Set<String> resultSet = new HashSet();
        resultSet.addAll(PackageLists.getDefaultWhiteList());
        resultSet.addAll(PackageLists.getSystemPackages());
        resultSet.addAll(PackageLists.getExtraPackages(context));
        String homePackage = getHomePackage(context);
        if (homePackage != null) {
            resultSet.add(homePackage);
        }
        List<InputMethodInfo> inputMethodServices = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getInputMethodList();
        if (inputMethodServices != null) {
            for (int i = 0; i < inputMethodServices.size(); i++) {
                InputMethodInfo inputMethod = inputMethodServices.get(i);
                resultSet.add(inputMethod.getPackageName());
            }
            return resultSet;
        }
        return resultSet;
    }

    /**
     * Scans preselect these packages unless excludedPackages also lists them.
     */
    public static Set<String> getSpecialPackages(Context context) {
        Set<String> specialPackages = new HashSet();
        specialPackages.addAll(IgnoreManager.getInstance(context).getAllPackages());
        return specialPackages;
    }

    /**
     * restartPackage and the reflective forceStopPackage share one try block, so a throw from
     * restartPackage skips forceStopPackage. forceKillProcess and killBackgroundProcesses still
     * run, and their exceptions reach the caller.
     */
    private void killPackage(String packageName) {
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        try {
            activityManager.restartPackage(packageName);
            // forceStopPackage is a hidden API, reached through reflection
            Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[]{String.class});
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(activityManager, new Object[]{packageName});
        } catch (Exception e) {
        }
        forceKillProcess(packageName);
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Once an instance exists, the service passed on later calls is ignored until unregister
     * clears it.
     */
    public static ProcessCleaner getInstance(NewCleanerLocalService service) {
        if (instance != null) {
            return instance;
        }
        instance = new ProcessCleaner(service);
        return instance;
    }

    public static List getRunningServices(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Integer.MAX_VALUE asks for every running service with no cap.
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Kills the first scanned process with this pid, then every scanned service with the same
     * label, then every scanned service with the same pid.
     */
    private void killProcessByPid(int pid) {
        int i;
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        String label = null;
        for (i = 0; i < this.processItems.size(); i++) {
            if (this.processItems.get(i).getPid() == pid) {
                String packageName = this.processItems.get(i).getPackageName();
                if (!(packageName == null || packageName.length() == 0)) {
                    // Here forceStopPackage has its own try block, so a failure does not skip
                    // restartPackage and the kill calls.
                    try {
                        Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[]{String.class});
                        forceStopPackage.setAccessible(true);
                        forceStopPackage.invoke(activityManager, new Object[]{packageName});
                    } catch (Exception e) {
                    }
                    try {
                        activityManager.restartPackage(packageName);
                        forceKillProcess(packageName);
                        activityManager.killBackgroundProcesses(packageName);
                        // label is only set when the three calls before it succeed. Otherwise the
                        // pass over services by label is skipped.
                        label = this.processItems.get(i).getLabel();
                    } catch (Exception e) {
                    }
                    // This runs even when the earlier steps threw. The system only lets it stop
                    // processes this app may signal.
                    android.os.Process.killProcess(pid);
                    break;
                }
            }
        }
        // Also stop the services that belong to the same app
        if (label != null && !label.isEmpty()) {
            for (i = 0; i < this.serviceItems.size(); i++) {
                if (this.serviceItems.get(i).getLabel().equals(label)) {
                    String packageName = this.serviceItems.get(i).getPackageName();
                    if (!(packageName == null || packageName.length() == 0)) {
                        try {
                            Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[]{String.class});
                            forceStopPackage.setAccessible(true);
                            forceStopPackage.invoke(activityManager, new Object[]{packageName});
                        } catch (Exception e) {
                        }
                        try {
                            // The kill time is recorded before the kill calls, so it is stored
                            // even if they fail.
                            recordKillTime(packageName);
                            activityManager.restartPackage(packageName);
                            forceKillProcess(packageName);
                            activityManager.killBackgroundProcesses(packageName);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Services with this pid are stopped even when no scanned process matched it.
        for (i = 0; i < this.serviceItems.size(); i++) {
            if (this.serviceItems.get(i).getPid() == pid) {
                String packageName = this.serviceItems.get(i).getPackageName();
                if (!(packageName == null || packageName.length() == 0)) {
                    try {
                        Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[]{String.class});
                        forceStopPackage.setAccessible(true);
                        forceStopPackage.invoke(activityManager, new Object[]{packageName});
                    } catch (Exception e) {
                    }
                    try {
                        recordKillTime(packageName);
                        activityManager.restartPackage(packageName);
                        forceKillProcess(packageName);
                        activityManager.killBackgroundProcesses(packageName);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Action 0 or 10 kills by pid, 1 kills each bean's label as a package name, 2 kills one
     * package and 3 kills a list; other actions do nothing. Any exception silently ends the batch
     * and leaves the remaining packages running.
     */
    private void dispatchTask(ProcessListEvent event) {
        if (!event.isSkipped()) {
            try {
                switch (event.getAction()) {
                    case 0:
                        killProcessByPid(event.getPid());
                        return;
                    case 1:
                        Iterator it = event.getProcesses().iterator();
                        while (it.hasNext()) {
                            RunningProcessBean bean = (RunningProcessBean) it.next();
                            // An interrupt during this sleep throws into the outer catch and stops
                            // the batch.
                            Thread.sleep(5);
                            killPackage(bean.label);
                        }
                        return;
                    case 2:
                        killPackage(event.getPackageName());
                        return;
                    case 3:
                        // The loop iterates over a copy, so changes to the event's collection
                        // during the slow loop cannot break iteration.
                        ArrayList<String> packageNames = new ArrayList(event.getPackageNames());
                        Iterator packageIterator = packageNames.iterator();
                        while (packageIterator.hasNext()) {
                            String packageName = (String) packageIterator.next();
                            Thread.sleep(5);
                            killPackage(packageName);
                        }
                        return;
                    case 10:
                        killProcessByPid(event.getPid());
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when context is null, when nothing resolves for HOME, or when the match is the
     * "android" package, which is the chooser shown when no default launcher is set.
     */
    public static String getHomePackage(Context context) {
        String homePackage = null;
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (!(res == null || res.activityInfo == null)) {
            if (!res.activityInfo.packageName.equals("android")) {
                homePackage = res.activityInfo.packageName;
            }
        }
        return homePackage;
    }

    /**
     * Runs on an EventBus background thread and waits 1.5 s before acting. Action 3 goes straight
     * to dispatch without reading the top package.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProcessListEvent event) {
        SystemClock.sleep(1500);
        if (event.getAction() != 3) {
            long startTime = System.currentTimeMillis();
            CacheMapFactory cacheMapFactory = new CacheMapFactory(this.service);
            String oldTopPackage = cacheMapFactory.getTopPackage();
            try {
                dispatchTask(event);
                String topPackage = cacheMapFactory.getCurrentTopPackage();
                if (!topPackage.equals(oldTopPackage)) {
                    boolean isCleanerOnTop = topPackage.equals("com.example.sweeper");
                }
                SystemClock.sleep(50);
            } catch (Exception e) {
            }
        } else {
            dispatchTask(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StopScanEvent event) {
        // Only clears the flag. The scan loops check it and stop early, and items found so far are
        // kept.
        if (this.scanning) {
            this.scanning = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanRequestEvent event) {
        // The flag keeps a second request from starting while a scan runs.
        if (!this.scanning) {
            this.scanning = true;
            Set<String> specialPackages = getSpecialPackages(this.service);
            Set<String> whiteList = getWhiteList(this.service);
            this.excludedPackages.clear();
            this.excludedPackages = this.service.getWhitelist();
            // Processes must be scanned before services, because the service scan relies on
            // scannedLabels and scannedPids filled here.
            scanRunningProcesses(specialPackages, whiteList);
            scanRunningServices(specialPackages, whiteList);
            postStatus();
            EventBus.getDefault().post(new ValueHolder(2));
            this.scanning = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkRequestEvent event) {
        EventBus.getDefault().post(new JunkResponseEvent());
    }

    public void unregister() {
        // Clearing instance lets the next getInstance build a new cleaner around the given
        // service.
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public List getRunningAppProcesses(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager.getRunningAppProcesses();
    }

    public void postStatus() {
        EventBus.getDefault().post(new StatusEvent(1));
    }

    public void forceKillProcess(String packageName) {
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Only the first process whose name equals the package exactly is signalled. Extra
        // processes such as "pkg:remote" are not matched.
        for (ActivityManager.RunningAppProcessInfo procInfo : activityManager.getRunningAppProcesses()) {
            if (procInfo.processName.equals(packageName)) {
                android.os.Process.sendSignal(procInfo.pid, android.os.Process.SIGNAL_KILL);
                return;
            }
        }
    }

    /**
     * Lists non-whitelisted processes whose name is an installed package and whose MemoryUtils
     * memory is at least 1024. Each match is posted as a ScanResultEvent.
     */
    public void scanRunningProcesses(Set<String> specialPackages, Set<String> whiteList) {
        int i;
        int pid;
        this.scannedPids.clear();
        this.processItems.clear();
        this.runningProcesses = getRunningAppProcesses(this.service);
        this.progress = 0;
        this.totalCount = this.runningProcesses.size();
        EventBus.getDefault().post(new ProgressEvent(this.progress, this.totalCount));
        if (!this.scannedLabels.isEmpty()) {
            this.scannedLabels.clear();
        }
        this.packageManager = this.service.getPackageManager();
        i = 0;
        // The loop stops as soon as scanning is cleared.
        while (i < this.runningProcesses.size() && this.scanning) {
            this.progress++;
            EventBus.getDefault().post(new ProgressEvent(this.progress, this.totalCount));
            pid = ((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).pid;
            try {
                // A process name with a suffix, such as "pkg:remote", is not a package name. The
                // lookup throws NameNotFoundException and the process is skipped.
                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).processName, 0);
                ProcessItem processItem = new ProcessItem();
                String packageName = ((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).processName;
                if (!whiteList.contains(packageName) || this.excludedPackages.contains(packageName)) {
                    processItem.setPackageName(packageName);
                    long memory = MemoryUtils.getProcessMemory(this.service, pid);
                    if (memory >= 1024) {
                        String label = applicationInfo.loadLabel(this.packageManager).toString();
                        processItem.setLabel(label);
                        processItem.setPid(pid);
                        processItem.setMemory(memory);
                        boolean isImportant = this.importantPackages.contains(packageName);
                        processItem.setSystem(isImportant);
                        if (specialPackages.contains(packageName) && !this.excludedPackages.contains(packageName)) {
                            processItem.setSelected(true);
                        }
                        this.scannedLabels.add(label);
                        // 25000 ms gives a 25 s window after the most recent kill.
                        if (System.currentTimeMillis() - this.lastKillTime < 25000) {
                            try {
                                ((Double) this.lastKillTimes.get(packageName)).doubleValue();
                            } catch (Exception e) {
                            }
                            System.currentTimeMillis();
                        }
                        // Pids are stored as strings. The service scan uses them to recognise
                        // services that run in an already listed process.
                        this.scannedPids.add(String.valueOf(pid));
                        EventBus.getDefault().post(new ScanResultEvent(processItem));
                        EventBus.getDefault().post(new ProgressEvent(this.totalCount, this.totalCount));
                        this.processItems.add(processItem);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            i++;
        }
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps one kill time per package as a Double, and lastKillTime as the most recent kill of any
     * package.
     */
    public void recordKillTime(String packageName) {
        if (this.lastKillTimes.containsKey(packageName)) {
            this.lastKillTimes.remove(packageName);
        }
        this.lastKillTimes.put(packageName, Double.valueOf(System.currentTimeMillis()));
        this.lastKillTime = System.currentTimeMillis();
    }

    /**
     * A service whose label and pid were already scanned goes only into serviceItems, for later
     * kills by pid. Any other service with at least 1024 memory becomes a new process item and
     * result.
     */
    public void scanRunningServices(Set<String> specialPackages, Set<String> whiteList) {
        this.serviceItems.clear();
        this.runningServices = getRunningServices(this.service);
        Iterator it = this.runningServices.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningServiceInfo rInfo = (ActivityManager.RunningServiceInfo) it.next();
            if (!this.scanning) {
                return;
            }
            int pid = rInfo.pid;
            String packageName = rInfo.service.getPackageName();
            if (packageName != null && packageName.length() != 0 && (!whiteList.contains(packageName) || this.excludedPackages.contains(packageName))) {
                if (this.packageManager == null) {
                    this.packageManager = this.service.getPackageManager();
                }
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // An unknown package skips only this entry.
                    continue;
                }
                ProcessItem processItem = new ProcessItem();
                // The label stays empty if loadLabel throws.
                String label = "";
                try {
                    label = applicationInfo.loadLabel(this.packageManager).toString();
                } catch (Exception e) {
                }
                processItem.setPid(pid);
                processItem.setLabel(label);
                processItem.setPackageName(packageName);
                if (this.scannedLabels.contains(label) && this.scannedPids.contains(String.valueOf(pid))) {
                    this.serviceItems.add(processItem);
                } else {
                    long memory = MemoryUtils.getProcessMemory(this.service, pid);
                    if (memory >= 1024) {
                        processItem.setMemory(memory);
                        // The pid is recorded so later services in the same process skip the
                        // memory lookup.
                        this.scannedPids.add(String.valueOf(pid));
                        boolean isImportant = this.importantPackages.contains(packageName);
                        processItem.setSystem(isImportant);
                        if (specialPackages.contains(packageName) && !this.excludedPackages.contains(packageName)) {
                            processItem.setSelected(true);
                        }
                        this.scannedLabels.add(label);
                        this.processItems.add(processItem);
                        if (System.currentTimeMillis() - this.lastKillTime < 25000) {
                            try {
                                ((Double) this.lastKillTimes.get(packageName)).doubleValue();
                            } catch (Exception e) {
                            }
                            System.currentTimeMillis();
                        }
                        EventBus.getDefault().post(new ScanResultEvent(processItem));
                    }
                }
            }
        }
    }
}
