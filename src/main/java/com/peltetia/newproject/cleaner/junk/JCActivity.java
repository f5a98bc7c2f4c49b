/*
 * Runs the junk scan and clean screen. onCreate builds five empty junk groups, attaches a scan
 * fragment, registers with EventBus and a package-removal receiver, then either starts a
 * background scan or, when all five groups from a clean in the last five minutes are flagged, goes
 * straight to the finish screen. Scan events arrive on the main thread and are turned into Message
 * objects with a "what" code for ScanHandler, which owns the view updates. Five static done flags
 * track which scan parts have ended, and message 6 goes out when all are true. restoreJunkData
 * swaps in the result fragment, reorders group 0 and caches the groups in the application, and the
 * clean buttons start the clean animation and, 5 seconds later, refreshResult.
 */
package com.peltetia.newproject.cleaner.junk;

import ads.PathEvent;
import ads.ScanResultEvent;
import ads.StatusEvent;
import ads.JunkScanEvent;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.PowerAccessibilityService;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.CacheState;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkFileInfo;
import com.peltetia.newproject.cleaner.junk.model.ScanReadyEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkResultsShownEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkResponseEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkSizeValue;
import com.peltetia.newproject.cleaner.junk.model.JunkStats;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;
import com.peltetia.newproject.cleaner.main.MainActivity;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCActivity
extends BaseActivity
implements View.OnClickListener {
    private static final String TAG = JCActivity.class.getSimpleName();
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FROM_DEVICE_INFO = "fromDeviceInfo";

    /**
     * Public static lists, so one copy is shared by every instance and lasts as long as the
     * process.
     */
    public static List<String> skipNames = new ArrayList();
    public static List<String> hiddenPaths = new ArrayList();
    public static List<String> ignoredNames = new ArrayList();
    /**
     * While this holds true, ScanResultEvent events are dropped before they reach the handler.
     */
    private Boolean scanStopped = new Boolean(false);
    /**
     * Byte count that updateSizeDisplay formats into sizeText and unitText.
     */
    public long cleanedSize;

    /**
     * These five flags are static, so they outlive any single activity. startScan sets them before
     * each scan, and the StatusEvent handler sets each one true as its part of the scan ends.
     */
    public static boolean systemScanDone = false;
    public static boolean scanJunkDone = false;
    public static boolean cacheScanDone = false;
    public static boolean apkScanDone = false;
    public static boolean cacheSizeDone = false;
    /**
     * The five groups from buildJunkList, in a fixed order. Both fragments receive this same list,
     * and restoreJunkData may also hand it to the application as the cached result.
     */
    ArrayList<BaseJunk> junkGroups = new ArrayList();
    private int toMain;
    private NewCleanApplication app;
    private JCScanFragment scanFragment;
    private JCResultFragment resultFragment;
    LinearLayout bottomBar;
    private RelativeLayout animatedLayout;
    private int fromDeviceInfo;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver accessibilityReceiver = new ActivityReceiver(this);
    /**
     * Filled from the processes carried by a type 2 JunkScanEvent.
     */
    private List processList;
    private CacheMapFactory cacheMapFactory;
    private String from;
    /**
     * Lazily filled cache behind getDisplayValue.
     */
    private Map<String, Object> displayValues;
    private View leftView;
    private View bottomView;
    private int fromWarning;
    boolean resultShown;
    /**
     * Becomes true once any ScanResultEvent passes the stop and cache checks.
     */
    private Boolean hasScanResult = new Boolean(false);
    /**
     * Every Message this activity builds goes to this handler. onDestroy clears its queue so
     * nothing queued runs against a destroyed activity.
     */
    private ScanHandler uiHandler;
    private TextView sizeText;
    private TextView unitText;
    private Animation leftAnimation;
    private Animation bottomAnimation;
    /**
     * Read from app string resources when the class is initialized, so the application context
     * must already exist the first time this class is touched.
     */
    private static final int startColor = Color.parseColor(NewCleanApplication.getAppContext().getString(2131492884));
    private static final int endColor = Color.parseColor(NewCleanApplication.getAppContext().getString(2131492885));
    /**
     * Together with skipCacheUpdate, this decides at the end of restoreJunkData whether the groups
     * are cached, cleared from the application, or left alone.
     */
    private boolean justCleaned;
    private boolean skipCacheUpdate;
    /**
     * When true, JunkScanEvent and PathEvent events are ignored.
     */
    private boolean finishing;
    /**
     * Starts as null. It is set to true by the first JunkScanEvent, even one that is then dropped.
     */
    private Boolean scanEventReceived;
    private LocationInfoBean locationInfo;
    boolean scanReadyReceived;
    /**
     * Looked up only in restoreJunkData. updateSizeText writes the label only once this is a
     * TextView.
     */
    View cleanButton;
    boolean junkResponseReceived;
    /**
     * After animateBackground runs, this holds a clone of the started animator.
     * startCleanAnimation can then retune and start the clone without disturbing the first run.
     */
    private ValueAnimator backgroundAnimator;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private JunkBroadcastReceiver packageReceiver;

    /**
     * Uses the content ClipboardManager on API 11 and later and the older text ClipboardManager
     * below that. Any exception yields "", and the result is trimmed.
     */
    private String readClipboardText() {
        String text = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager)this.getSystemService("clipboard");
                if (clipboardManager != null && clipboardManager.hasText()) {
                    // Concatenating with "" turns the CharSequence, which may carry styling spans,
                    // into a plain String.
                    text = clipboardManager.getText() + "";
                }
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager)this.getSystemService("clipboard");
                if (clipboardManager != null && clipboardManager.hasText()) {
                    text = clipboardManager.getText() + "";
                }
            }
        }
        catch (Exception exception) {
            return "";
        }
        if (text == null) {
            text = "";
        }
        return text.trim();
    }

    /**
     * Maps a running process to a selected JunkFileInfo, with the package name as its path and the
     * disk usage as its size.
     */
    public static JunkFileInfo fromRunningProcess(RunningProcessBean proc) {
        JunkFileInfo junkFileInfo = new JunkFileInfo();
        junkFileInfo.selected = true;
        junkFileInfo.size = proc.diskUsed;
        junkFileInfo.path = proc.packageName;
        junkFileInfo.label = proc.label;
        return junkFileInfo;
    }

    /**
     * The StatusEvent handler calls this only after setting the last of the five done flags.
     */
    final void sendStartMessage() {
        this.uiHandler.sendEmptyMessage(6);
    }

    /**
     * ArgbEvaluator blends the colour channel by channel; as raw integers the interpolation would
     * jump through unrelated colours. A repeat count of 0 plays the fade once.
     */
    private void animateBackground(int start, int end, long duration) {
        this.backgroundAnimator = ObjectAnimator.ofInt(this.findViewById(2131165327), "backgroundColor", new int[]{start, end});
        this.backgroundAnimator.setDuration(duration);
        this.backgroundAnimator.setEvaluator(new ArgbEvaluator());
        this.backgroundAnimator.setRepeatCount(0);
        this.backgroundAnimator.setRepeatMode(-1);
        this.backgroundAnimator.start();
        // The clone is stored instead of the running animator, so later calls to setIntValues act
        // on a fresh copy.
        this.backgroundAnimator = this.backgroundAnimator.clone();
    }

    /**
     * API 16 and later use withEndAction. Older versions wrap the runnable in a listener, and
     * setListener replaces any listener already set on this animator.
     */
    @TargetApi(value=Build.VERSION_CODES.JELLY_BEAN)
    private void runAfterAnimation(ViewPropertyAnimator anim, Runnable endAction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            anim.withEndAction(endAction);
        } else {
            anim.setListener(new RunOnAnimationEnd(this, endAction));
        }
    }

    /**
     * The ActivityTarget subscriber in this class opens JCFinishActivity and finishes the current
     * activity, so an instance must be registered when this is posted.
     */
    public static void postFinishEvent(boolean justCleaned) {
        EventBus.getDefault().post(new ActivityTarget(JCFinishActivity.class, justCleaned));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int selectedCount = 0;
        super.onCreate(savedInstanceState);
        this.setContentView(2130903069);
        this.from = this.getIntent().getStringExtra(EXTRA_FROM);
        this.locationInfo = new LocationInfoBean(this);
        // buildJunkList reads this.app, so app must be assigned before it runs.
        this.app = (NewCleanApplication)this.getApplication();
        this.uiHandler = new ScanHandler(this);
        PowerAccessibilityService.registerCanDoReceiver(this, this.accessibilityReceiver);
        this.fromDeviceInfo = getIntent().getIntExtra(EXTRA_FROM_DEVICE_INFO, 0);
        this.fromWarning = getIntent().getIntExtra("fromWarning", 0);
        this.toMain = getIntent().getIntExtra("tomain", 0);
        this.buildJunkList();
        // Needed by isAndroidDataPath once type 5 scan events start to arrive.
        this.cacheMapFactory = new CacheMapFactory(this);
        // EventBus throws if the same subscriber registers twice, and onResume registers as well,
        // hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package-removed broadcasts carry a package: URI, and a filter with no matching data
        // scheme would never receive them.
        intentFilter.addDataScheme("package");
        this.packageReceiver = new JunkBroadcastReceiver();
        this.registerReceiver(this.packageReceiver, intentFilter);
        // Entry from the toolbar records the current time in the "config" prefs.
        if ("toolbar".equals(this.from)) {
            PrefsUtil.put(this, "config", "notify_optimize_tip_time", System.currentTimeMillis());
        }
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("country", this.locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_jc_activity_count", hashMap);
        this.initViews();
        // Within 300000 ms (5 minutes) of the last clean, the previous per-group selection decides
        // what happens. With no selection kept (as after a process restart), a full scan starts
        // as after five minutes.
        long lastCleanTime = PrefsUtil.getLastCleanTime(this);
        if (System.currentTimeMillis() - lastCleanTime < 300000 && JCResultFragment.selectedGroups != null) {
            int index;
            // Counts the true entries in selectedGroups. For example, {true, true, false, true,
            // true} gives 4, so a scan starts that waits only for the third part.
            int counted = index = 0;
            do {
                int next;
                selectedCount = counted;
                if (index >= JCResultFragment.selectedGroups.length) break;

                if (JCResultFragment.selectedGroups[index] == true) {
                    next = counted + 1;
                } else {
                    next = counted;
                }
                index++;
                counted = next;
            } while (true);
            // All five groups were flagged, so no scan runs. The finish screen is opened through
            // EventBus and this activity closes.
            if (selectedCount == 5) {
                JCActivity.postFinishEvent(true);
                finish();
                return;
            } else {
                this.startService(new Intent(this, NewCleanerLocalService.class));
                this.startScan(JCResultFragment.selectedGroups);
                return;
            }
        } else {
            // Clears any stale selection so later visits begin from a full scan.
            JCResultFragment.selectedGroups = null;
            this.startService(new Intent(this, NewCleanerLocalService.class));
            this.startScan(null);
        }
    }

    /**
     * Index 0 to 4 of needRescan set the system, junk, apk, cacheSize and cacheScan flags. A true
     * entry marks that part as already done, so completion waits only for the parts whose entry is
     * false. A non-null array needs at least five entries. null resets all five flags to false.
     */
    private void startScan(boolean[] needRescan) {
        if (needRescan != null) {
            boolean done;
            if (needRescan[0] == true) {
                done = true;
                JCActivity.systemScanDone = done;
            } else {
                done = false;
                JCActivity.systemScanDone = done;
            }
            if (needRescan[1] == true) {
                done = true;
                JCActivity.scanJunkDone = done;
            } else {
                done = false;
                JCActivity.scanJunkDone = done;
            }
            if (needRescan[2] == true) {
                done = true;
                JCActivity.apkScanDone = done;
            } else {
                done = false;
                JCActivity.apkScanDone = done;
            }
            if (needRescan[3] == true) {
                done = true;
                JCActivity.cacheSizeDone = done;
            } else {
                done = false;
                JCActivity.cacheSizeDone = done;
            }
            if (needRescan[4] == true) {
                done = true;
                JCActivity.cacheScanDone = done;
            } else {
                done = false;
                JCActivity.cacheScanDone = done;
            }
        } else {
            boolean done = false;
            JCActivity.cacheScanDone = done;
            JCActivity.systemScanDone = done;
            JCActivity.apkScanDone = done;
            JCActivity.scanJunkDone = done;
            JCActivity.cacheSizeDone = done;
        }
        // Clearing the cached groups, their timestamp and CacheState.junkCached makes
        // restoreJunkData and the ScanResultEvent handler treat this as a fresh scan.
        this.app.setProcessList(null);
        this.app.setTimestamp(0L);
        CacheState.junkCached = false;
        // The scan loop runs off the main thread. Its results return as EventBus events handled on
        // the main thread.
        new Thread(new ScanLoopRunnable(this)).start();
        // FinishRunnable runs 15 seconds later whether or not the scan has ended. It goes through
        // a new Handler rather than uiHandler, so clearing uiHandler in onDestroy does not remove
        // it.
        new Handler(this.getMainLooper()).postDelayed(new FinishRunnable(this), 15000L);
    }

    /**
     * Received by the JunkSizeValue subscriber in this class, which formats the value into the
     * size views.
     */
    public static void postSizeEvent(long size) {
        EventBus.getDefault().post(new JunkSizeValue(size));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.uiHandler.removeCallbacksAndMessages(null);
        PowerAccessibilityService.unregisterCanDoReceiver(this, this.accessibilityReceiver);
        this.unregisterReceiver(this.packageReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Maps event types to handler codes: 2 becomes 2 and also keeps the process list, 3 becomes 4,
     * 1 becomes 3, 5 becomes 8, 8 becomes 12 and 10 becomes 16. Any other type sends a message
     * with what 0.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(JunkScanEvent event) {
        this.scanEventReceived = true;
        if (this.finishing) {
            return;
        }
        int what = 0;
        switch (event.getData().type) {
            default: {
                break;
            }
            case 2: {
                what = 2;
                this.processList = event.getData().processes;
                break;
            }
            case 3: {
                what = 4;
                break;
            }
            case 1: {
                what = 3;
                break;
            }
            case 5: {
                // Type 5 events for a package folder under Android/data whose package is in the
                // cache map are dropped here.
                if (event.getData().path != null && this.isAndroidDataPath(event.getData().path)) {
                    return;
                }
                what = 8;
                break;
            }
            case 8: {
                what = 12;
                break;
            }
            case 10: {
                what = 16;
                break;
            }
        }
        // Message.obtain takes a message from the system pool. The event data travels in obj for
        // the handler to cast.
        Message message = Message.obtain(null, what);
        message.obj = event.getData();
        this.uiHandler.sendMessage(message);
    }

    /**
     * Once CacheState.junkCached is true, which restoreJunkData sets, later results are ignored
     * until startScan clears it.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(ScanResultEvent event) {
        if (this.scanStopped.booleanValue() || CacheState.junkCached == true) {
            return;
        }
        this.hasScanResult = true;
        float size = event.getData().getSize();
        String path = event.getData().getPath();
        String name = event.getData().getName();
        boolean isPinned = event.getData().isPinned();
        // Message 5 carries the name as progress text. Message 7 then carries the finished row,
        // built from the same event.
        Message message = Message.obtain(null, 5);
        message.obj = name;
        this.uiHandler.sendMessage(message);
        // The float size is cast to long, so any fractional bytes are dropped.
        JunkEntry item = new JunkEntry(4, null, (long)size, path, 2, true, "", name, null, null);
        item.pinned = isPinned;
        item.order = event.getData().getOrder();
        item.checked = event.getData().isChecked();
        Message message2 = Message.obtain(null, 7);
        message2.obj = item;
        this.uiHandler.sendMessage(message2);
    }

    /**
     * Every path received is forwarded as message 5, the same code the ScanResultEvent handler
     * uses for progress text.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(PathEvent event) {
        if (this.finishing) {
            return;
        }
        String path = event.getData();
        Message message = Message.obtain(null, 5);
        message.obj = path;
        this.uiHandler.sendMessage(message);
    }

    /**
     * Types map to flags as follows: 2 is system, 3 is apk, 4 is junk, 1 is cacheScan and 5 is
     * cacheSize. Each case sets its own flag before checking the other four, so whichever part
     * ends last sends message 6.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(StatusEvent event) {
        switch (event.getType()) {
            case 2: {
                JCActivity.systemScanDone = true;
                if (JCActivity.apkScanDone && JCActivity.scanJunkDone && JCActivity.cacheSizeDone && JCActivity.cacheScanDone) {
                    this.sendStartMessage();
                }
                break;
            }
            case 3: {
                JCActivity.apkScanDone = true;
                if (JCActivity.systemScanDone && JCActivity.scanJunkDone && JCActivity.cacheSizeDone && JCActivity.cacheScanDone) {
                    this.sendStartMessage();
                }
                break;
            }
            case 4: {
                JCActivity.scanJunkDone = true;
                if (JCActivity.systemScanDone && JCActivity.apkScanDone && JCActivity.cacheSizeDone && JCActivity.cacheScanDone) {
                    this.sendStartMessage();
                }
                break;
            }
            case 1: {
                // The clipboard row is sent as message 7 before cacheScanDone is set, so it sits
                // in the queue ahead of any message 6 that this same event triggers. Its size is
                // the text length in characters, and the text itself is kept in tag.
                String clipText = this.readClipboardText();
                if (!TextUtils.isEmpty(clipText)) {
                    JunkEntry item = new JunkEntry(4, null, clipText.length(), this.getString(2131492900), 2, true, "", this.getString(2131492900), null, null);
                    item.expanded = true;
                    item.tag = clipText;
                    Message message = Message.obtain(null, 7);
                    message.obj = item;
                    this.uiHandler.sendMessage(message);
                }
                JCActivity.cacheScanDone = true;
                if (JCActivity.systemScanDone && JCActivity.apkScanDone && JCActivity.scanJunkDone && JCActivity.cacheSizeDone) {
                    this.sendStartMessage();
                }
                break;
            }
            case 5: {
                JCActivity.cacheSizeDone = true;
                if (JCActivity.systemScanDone && JCActivity.apkScanDone && JCActivity.cacheScanDone && JCActivity.scanJunkDone) {
                    this.sendStartMessage();
                }
            }
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(ScanReadyEvent event) {
        this.scanReadyReceived = true;
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(JunkResponseEvent event) {
        this.junkResponseReceived = true;
    }

    @Subscribe
    public void onEventMainThread(JunkSizeValue event) {
        String unit;
        long size;
        // Shifts truncate rather than round. 1610612736 bytes >> 30 shows "1" GB, and 1572864 >>
        // 20 shows "1" MB. Values below 1024 are shown unchanged with the "B" unit.
        if (event.size >= 1073741824L) {
            unit = "GB";
            size = event.size >> 30;
        } else if (event.size >= 1048576L) {
            unit = "MB";
            size = event.size >> 20;
        } else if (event.size >= 1024L) {
            unit = "KB";
            size = event.size >> 10;
        } else {
            unit = "B";
            size = event.size;
        }
        this.sizeText.setText(new StringBuilder(String.valueOf(size)).toString());
        this.unitText.setText(unit);
        this.updateSizeText();
    }

    /**
     * Also runs on the posting thread. The "size" extra joins both views, so "12" and "MB" become
     * "12MB".
     */
    @Subscribe
    public void onEventMainThread(ActivityTarget target) {
        Intent intent = new Intent(this, target.getActivityClass());
        intent.putExtra("size", new StringBuilder(String.valueOf(this.sizeText.getText().toString())).append(this.unitText.getText().toString()).toString());
        intent.putExtra("from", JCActivity.class.getSimpleName());
        intent.putExtra("isJustCleaned", target.isJustCleaned());
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Rebuilds the five groups from scratch. Each gets a title resource, a zero total and a
     * selected state, and only the fifth starts collapsed. restoreJunkData reorders the children
     * of group 0, which is the first group added here.
     */
    private void buildJunkList() {
        this.junkGroups.clear();
        long elapsed = System.currentTimeMillis() - this.app.getTimestamp();
        // Marks the scan as not finished before the new groups exist.
        JunkState.scanFinished = false;
        JunkMergeGroup group = new JunkMergeGroup();
        JunkStats stats = new JunkStats();
        stats.titleResId = 2131492895;
        stats.totalSize = 0L;
        group.setData(stats);
        group.setSelected(true);
        group.expand();
        this.junkGroups.add(group);
        JunkMergeGroup group1 = new JunkMergeGroup();
        JunkStats stats1 = new JunkStats();
        stats1.titleResId = 2131492933;
        stats1.totalSize = 0L;
        group1.setData(stats1);
        group1.setSelected(true);
        group1.expand();
        this.junkGroups.add(group1);
        JunkMergeGroup group2 = new JunkMergeGroup();
        JunkStats stats2 = new JunkStats();
        stats2.titleResId = 2131492938;
        stats2.totalSize = 0L;
        group2.setData(stats2);
        group2.setSelected(true);
        group2.expand();
        this.junkGroups.add(group2);
        JunkMergeGroup group3 = new JunkMergeGroup();
        JunkStats stats3 = new JunkStats();
        stats3.titleResId = 2131492888;
        stats3.totalSize = 0L;
        group3.setData(stats3);
        group3.setSelected(true);
        group3.expand();
        this.junkGroups.add(group3);
        JunkMergeGroup group4 = new JunkMergeGroup();
        JunkStats stats4 = new JunkStats();
        stats4.titleResId = 2131492927;
        stats4.totalSize = 0L;
        group4.setData(stats4);
        group4.setSelected(true);
        group4.collapse();
        this.junkGroups.add(group4);
    }

    /**
     * True only for paths strictly below <root>/Android/data/ whose first segment is a key in the
     * cache map. With root "/sdcard", "/sdcard/Android/data/com.x/cache" checks "com.x". The
     * bare prefix itself gives false, and any exception gives false.
     */
    private boolean isAndroidDataPath(String path) {
        try {
            for (String sdPath : this.cacheMapFactory.getPaths()) {
                String prefix = new StringBuilder(String.valueOf(sdPath)).append("/Android/data/").toString();
                if (path.startsWith(prefix) && path.length() > prefix.length()) {
                    String subPath = path.substring(prefix.length());
                    if (subPath.indexOf("/") != -1) {
                        if (this.app.getCacheMap().containsKey(subPath.substring(0, subPath.indexOf("/")))) {
                            return true;
                        }
                    } else if (this.app.getCacheMap().containsKey(subPath)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ends the analytics page and session that onResume starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Resumes analytics and sends a screen view. It also registers with EventBus again if needed,
     * since the guard avoids a double registration after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        Tracker tracker = NewCleanApplication.instance.getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NewCleanApplication.postStartupEvent();
    }

    /**
     * Builds a label such as "<button text> (12MB)" from the current size views. It does nothing
     * until restoreJunkData has looked up cleanButton.
     */
    final void updateSizeText() {
        if (this.sizeText != null && this.unitText != null && this.cleanButton != null && this.cleanButton instanceof TextView) {
            StringBuffer buffer = new StringBuffer(256);

            buffer.append(NewCleanApplication.getAppContext().getResources().getString(2131493107))
                    .append(" (").append(this.sizeText.getText() + "" + this.unitText.getText()).append(")");
            ((TextView)this.cleanButton).setText(buffer.toString());
        }
    }

    /**
     * Both fragments share junkGroups, but only the scan fragment is added here. restoreJunkData
     * later replaces it with the result fragment in the same container.
     */
    private void initViews() {
        this.bottomBar = (LinearLayout)this.findViewById(2131165339);
        this.animatedLayout = (RelativeLayout)this.findViewById(2131165329);
        this.findViewById(2131165342).setOnClickListener(this);
        this.findViewById(2131165295).setOnClickListener(this);
        this.findViewById(2131165341).setOnClickListener(this);
        FragmentManager manager = this.getFragmentManager();
        this.scanFragment = new JCScanFragment();
        this.resultFragment = new JCResultFragment();
        this.scanFragment.setJunkList(this.junkGroups);
        this.resultFragment.setData(this.junkGroups, this.from);
        FragmentTransaction transaction = manager.beginTransaction();
        if (!this.scanFragment.isAdded()) {
            transaction.add(2131165340, this.scanFragment).commit();
        }
        this.sizeText = (TextView)this.findViewById(2131165334);
        this.unitText = (TextView)this.findViewById(2131165335);
        this.leftView = this.findViewById(2131165331);
        this.bottomView = this.findViewById(2131165332);
        this.leftAnimation = AnimationUtils.loadAnimation(this, 2130968591);
        this.bottomAnimation = AnimationUtils.loadAnimation(this, 2130968592);
        this.leftView.startAnimation(this.leftAnimation);
        this.bottomView.startAnimation(this.bottomAnimation);
        // The first 5000 ms fade runs from startColor to endColor. startCleanAnimation plays it in
        // reverse.
        this.animateBackground(startColor, endColor, 5000);
        // Kept hidden until startRotateAnimations makes it visible.
        this.findViewById(2131165333).setVisibility(View.GONE);
    }

    protected void scrollToSelected() {
        this.resultFragment.scrollToSelected();
    }

    /**
     * Runs once the clean animation has played: the result list cleans its checked rows.
     */
    void refreshResult() {
        // Delegates to the result fragment.
        this.resultFragment.postUpdateEvent();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public int dpToPx(float dp) {
        return (int)(0.5f + (dp * this.getResources().getDisplayMetrics().density));
    }

    /**
     * Switches from scan to results. It posts the show-view runnable, announces the results
     * through EventBus, swaps in the result fragment, reorders group 0, then updates or clears the
     * application's cache. Any exception outside the inner block ends the method early.
     */
    void restoreJunkData() {
        this.cleanButton = this.findViewById(2131165342);
        // Posting runs ShowViewRunnable after the view's current layout pass rather than straight
        // away.
        this.cleanButton.post(new ShowViewRunnable(this));
        try {
            EventBus.getDefault().post(new JunkResultsShownEvent());
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!this.resultFragment.isAdded()) {
                fragmentTransaction = fragmentTransaction.replace(2131165340, this.resultFragment);
                fragmentTransaction.commit();
            }
            this.leftAnimation.setAnimationListener(new AnimationRepeatListener(this, this.leftView));
            this.bottomAnimation.setAnimationListener(new AnimationRepeatListener(this, this.bottomView));
            try {
                // Children of group 0 are bucketed by JunkEntry.subType so the loops below can
                // re-add them bucket by bucket. Every child's data must be an JunkEntry, or the cast
                // throws and the rest of this block is skipped.
                final Map groupMap = new HashMap();
                if (this.junkGroups != null && this.junkGroups.get(0) != null) {
                    List<BaseJunk> children;
                    children = ((JunkMergeGroup)this.junkGroups.get(0)).getChildren();
                    if (children != null) {
                        for (BaseJunk junk : children) {
                            if (groupMap.keySet().contains(((JunkEntry) junk.getData()).subType)) {
                                ((List) groupMap.get(((JunkEntry)junk.getData()).subType)).add(junk);
                            } else {
                                // An anonymous ArrayList subclass whose instance initializer adds
                                // the first child of a new subType bucket.
                                groupMap.put(((JunkEntry)junk.getData()).subType, new ArrayList<BaseJunk>() {{
                                    add(junk);
                                }});
                            }
                        }
                    }
                }

                // Both sizes are read before clearChildren and written back into the stats after
                // the refill, so the stats keep the values from before the reorder.
                long selectedJunkSize = ((JunkMergeGroup)this.junkGroups.get(0)).getSelectedSize();
                Long allJunkSize = ((JunkMergeGroup)this.junkGroups.get(0)).getTotalSize();
//                1,7 第一个
//                41 第二个
//                0 第三个
//                其他的乱序呈现
                ((JunkMergeGroup)this.junkGroups.get(0)).clearChildren();
                // Each pass walks every bucket key, so the order is subTypes 1 and 7, then 41,
                // then 0, then everything else. HashMap iteration decides the order between
                // buckets 1 and 7 and among the remaining types. For example, buckets {0, 7, 41,
                // 3} come out as 7, 41, 0, 3.
                for (int type : (Set<Integer>) groupMap.keySet()) {
                    if (type == 1 || type == 7) {
                        List<BaseJunk> list = (List)groupMap.get(type);
                        ((JunkMergeGroup)this.junkGroups.get(0)).getChildren().addAll(list);
                    }
                }
                for (int type : (Set<Integer>) groupMap.keySet()) {
                    if (type == 41) {
                        List<BaseJunk> list = (List)groupMap.get(type);
                        ((JunkMergeGroup)this.junkGroups.get(0)).getChildren().addAll(list);
                    }
                }
                for (int type : (Set<Integer>) groupMap.keySet()) {
                    if (type == 0) {
                        List<BaseJunk> list = (List)groupMap.get(type);
                        ((JunkMergeGroup)this.junkGroups.get(0)).getChildren().addAll(list);
                    }
                }
                for (int type : (Set<Integer>) groupMap.keySet()) {
                    if (type != 0 && type != 1 && type != 41 && type != 7) {
                        List<BaseJunk> list = (List)groupMap.get(type);
                        ((JunkMergeGroup)this.junkGroups.get(0)).getChildren().addAll(list);
                    }
                }

                ((JunkStats)((JunkMergeGroup)this.junkGroups.get(0)).getData()).totalSize = allJunkSize;
                ((JunkStats)((JunkMergeGroup)this.junkGroups.get(0)).getData()).selectedSize = selectedJunkSize;
                ((JunkMergeGroup)this.junkGroups.get(0)).expand();
                ((JunkMergeGroup)this.junkGroups.get(0)).selected = true;
            }
            catch (Exception e) {

            }
            // skipCacheUpdate leaves the application cache as it is. justCleaned clears it.
            // Otherwise the groups are cached with the current time, and junkCached makes later
            // ScanResultEvent events be ignored.
            if (this.skipCacheUpdate) {
                return;
            }
            if (this.justCleaned) {
                this.app.setProcessList(null);
                this.app.setTimestamp(0L);
                return;
            }
            this.app.setProcessList(this.junkGroups);
            this.app.setTimestamp(System.currentTimeMillis());
            CacheState.junkCached = true;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Uses the same truncating shifts as the JunkSizeValue handler, but on cleanedSize. For
     * example, 5000 bytes >> 10 shows "4" KB.
     */
    public void updateSizeDisplay() {
        if (this.cleanedSize >= 1073741824) {
            this.sizeText.setText(new StringBuilder().append(this.cleanedSize >> 30).toString());
            this.unitText.setText("GB");
        } else if (this.cleanedSize >= 1048576L) {
            this.sizeText.setText(new StringBuilder().append(this.cleanedSize >> 20).toString());
            this.unitText.setText("MB");
        } else if (this.cleanedSize >= 1024) {
            this.sizeText.setText(new StringBuilder().append(this.cleanedSize >> 10).toString());
            this.unitText.setText("KB");
        } else {
            this.sizeText.setText(new StringBuilder().append(this.cleanedSize).toString());
            this.unitText.setText("B");
        }
        this.updateSizeText();
    }

    /**
     * In portrait the bar is first pushed down by the dimension value, so the
     * animation below slides it up to 0 over 300 ms.
     */
    public void showBottomBar() {
        if (this.bottomBar.getVisibility() != View.VISIBLE) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.bottomBar.setTranslationY(this.getResources().getDimension(2131361873));
            }
            this.bottomBar.setVisibility(View.VISIBLE);
        }
        // Only a bar still offset downward is animated back up. A bar already at 0, as in
        // landscape where no offset is applied, stays where it is.
        if (this.bottomBar.getTranslationY() > 0.0f) {
            this.bottomBar.animate().translationY((float)this.dpToPx(0)).setDuration(300);
        }
    }

    @Override
    public void onClick(View v) {
        // Two ids start cleaning and one acts as back. Other ids do nothing.
        switch (v.getId()) {
            default: {
                break;
            }
            case 2131165342:
            case 2131165341: {
                this.startCleanAnimation();
                HashMap<String,String> hashMap = new HashMap<String,String>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "click_jc_btn_count", hashMap);
                // The button is disabled and then enabled again by EnableClickRunnable after 3
                // seconds, which blocks repeat taps during the animation. RefreshRunnable fires
                // after 5 seconds, the same length as the reversed background fade.
                v.setClickable(false);
                v.postDelayed(new EnableClickRunnable(this, v), 3000L);
                v.postDelayed(new RefreshRunnable(this), 5000L);
                break;
            }
            case 2131165295: {
                // These "from" values must match the extras exactly as written.
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward instead of
                // stacking a new one.
                if ("toolbar".equals(this.from) || "lock".equals(this.from) || "deskop".equals(this.from)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "onback");
                    this.startActivity(intent);
                    this.finish();
                    return;
                }
                this.finish();
            }
        }
    }

    /**
     * Restarts the stored background animator with the colours reversed. The bottom bar slides
     * down before HideViewRunnable runs, while the rotation and scale-to-zero animations run at
     * the same time.
     */
    public void startCleanAnimation() {
        this.findViewById(2131165343).setVisibility(View.VISIBLE);
        if (this.backgroundAnimator != null) {
            this.backgroundAnimator.setDuration(5000);
            this.backgroundAnimator.setIntValues(endColor, startColor);
            this.backgroundAnimator.start();
        }
        // The bar slides down by the same dimension showBottomBar uses to offset it.
        runAfterAnimation(this.bottomBar.animate().translationYBy(this.getResources().getDimension(2131361873)).setDuration(300), new HideViewRunnable(this));
        this.startRotateAnimations();
        this.scaleViews(0.0f, 0.0f);
    }

    /**
     * Scales animatedLayout from 1 to scale over 300 ms. translationY moves from 1 to height /
     * translateY, with 0 used when translateY is 0 to avoid a float division by zero. With a
     * height of 1920 and translateY of 4 it ends at 480. startCleanAnimation passes (0, 0), which
     * shrinks the layout to nothing.
     */
    public void scaleViews(float scale, float translateY) {
        int height = (int)this.getDisplayValue("heightPixels");
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.animatedLayout, "scaleX", new float[]{1, scale}), ObjectAnimator.ofFloat(this.animatedLayout, "scaleY", new float[]{1, scale}), ObjectAnimator.ofFloat(this.animatedLayout, "translationY", new float[]{1, 0.0f == translateY ? 0.0f : (float)height / translateY})});
        set.setDuration(300);
        set.start();
    }

    /**
     * Display metrics are read once and cached as boxed values: widths, heights and dpi as
     * Integer, density as Float. Callers must cast to the matching type, as scaleViews does with
     * the height.
     */
    public Object getDisplayValue(String key) {
        if (this.displayValues == null) {
            this.displayValues = new HashMap<String, Object>();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.displayValues.put("widthPixels", displayMetrics.widthPixels);
            this.displayValues.put("heightPixels", displayMetrics.heightPixels);
            this.displayValues.put("density", Float.valueOf(displayMetrics.density));
            this.displayValues.put("densityDpi", displayMetrics.densityDpi);
        }
        Object value = this.displayValues.get(key);
        if (value == null) {
            this.displayValues = null;
            this.getDisplayValue(key);
        }
        return value;
    }

    /**
     * Runs forever, with each cycle 1500 ms and accelerate-decelerate easing. One view rotates
     * from 0 to -359 degrees while another pulses from scale 2 to 0.2 and from alpha 0 to 1. The
     * pulsing view is made visible only after the set starts, since initViews hid it.
     */
    public void startRotateAnimations() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator bottomRotate = ObjectAnimator.ofFloat(this.findViewById(2131165330), "rotation", new float[]{0.0f, -359.0f});
        bottomRotate.setRepeatCount(ValueAnimator.INFINITE);
        bottomRotate.setRepeatMode(-1);
        ObjectAnimator scaleXAnima = ObjectAnimator.ofFloat(this.findViewById(2131165333), "scaleX", new float[]{2.0f, 0.2f});
        scaleXAnima.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnima.setRepeatMode(-1);
        ObjectAnimator scaleYAnima = ObjectAnimator.ofFloat(this.findViewById(2131165333), "scaleY", new float[]{2.0f, 0.2f});
        scaleYAnima.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnima.setRepeatMode(-1);
        ObjectAnimator alphaAnima = ObjectAnimator.ofFloat(this.findViewById(2131165333), "alpha", new float[]{0.0f, 1.0f});
        alphaAnima.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnima.setRepeatMode(-1);
        set.playTogether(new Animator[]{bottomRotate, scaleXAnima, scaleYAnima, alphaAnima});
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(1500);
        set.start();
        this.findViewById(2131165333).setVisibility(View.VISIBLE);
    }

    /**
     * The size travels boxed as a Long in obj, and the handler reads it as message 1.
     */
    public void sendSizeMessage(long size) {
        Message message = Message.obtain(null, 1);
        message.obj = size;
        this.uiHandler.sendMessage(message);
    }

    /**
     * Uses the same "from" routing as the back view in onClick, so the two must be changed
     * together.
     */
    @Override
    public void onBackPressed() {
        if ("toolbar".equals(this.from) || "lock".equals(this.from) || "deskop".equals(this.from)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "onback");
            this.startActivity(intent);
            this.finish();
            return;
        }
        this.finish();
    }

}
