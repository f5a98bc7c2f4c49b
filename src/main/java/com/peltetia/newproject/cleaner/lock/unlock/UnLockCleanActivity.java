/*
 * Runs a quick memory clean after the device is unlocked. onCreate starts a repeating icon
 * animation and kills each running process whose name resolves to an installed package. It then
 * prepares the finish intent, an empty dialog and a memory usage percentage. When the animation
 * ends, UnLockAnimationListener either shows the result dialog with ads from slot 9 or opens
 * UnLockFinishActivity. Dismissing that dialog goes through onBackPressed, and onDestroy releases
 * slot 9.
 */
package com.peltetia.newproject.cleaner.lock.unlock;

import ads.AppPrefs;
import ads.MenuPopupItem;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.MemoryUtils;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.view.MenuPopup;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.newclean.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 解锁后的清理页面
 */
public class UnLockCleanActivity extends BaseActivity {
    private Dialog dialog;
    private LocationInfoBean locationInfo;
    public int screenWidth;
    private Boolean scanFinished;
    private CacheMapFactory helper;
    private MenuPopup menuPopup;
    private long timeoutMillis;
    private Intent serviceIntent;
    private View dialogView = null;
    private int usagePercent;
    private SharedPreferences preferences;
    private NewCleanApplication application;
    /**
     * Package-private so UnLockAnimationListener can hide the loading view, clear the icon
     * animation and start finishIntent.
     */
    ImageView iconView;
    private LinearLayout adContainer;
    FrameLayout loadingContainer;
    /**
     * Built in onCreate right after the processes are killed, so it carries the formatted freed
     * size by the time the animation ends.
     */
    Intent finishIntent;

    private void initState() {
    }

    private void findViews() {
        loadingContainer = (FrameLayout) findViewById(R.id.fl_loading_container);
        iconView = (ImageView) findViewById(R.id.iv_unlock_icon);
    }

    /**
     * 播放图标动画
     */
    private void startIconAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.clean_unlock_icon_animation);
        animation.setDuration(300);
        // nextInt(3) gives 0 to 2, so there are 2 to 4 repeats, which means 3 to 5 passes of 300
        // ms, about 0.9 to 1.5 seconds before the listener fires.
        animation.setRepeatCount(new Random().nextInt(3) + 2); // 2~4
        animation.setAnimationListener(new UnLockAnimationListener(this));
        iconView.startAnimation(animation);
    }

    /**
     * 计算内存占比
     */
    private void calculateUsagePercent() {
        // The float cast keeps the division from truncating to zero; e.g. total 4000 and available
        // 1000 give 3000/4000 = 0.75, which rounds to 75.
        usagePercent = (int) Math.round((float) (MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this)) / MemoryUtils.getTotalMemory() * 1.0 * 100.0);
    }

    /**
     * 展示清理结果
     */
    final void showResultDialog() {
        // Inflated first because initAdContainer looks up the ad container inside this view;
        // dialog must already exist from createDialog in onCreate.
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_show_result, null);

        locationInfo = new LocationInfoBean(this);
        initAdContainer();
        Map<String, String> map = new HashMap<>();
        map.put("country", locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_unlock_activity_count", map);

        iconView.setVisibility(View.GONE);

        // Fills the container from ad group 9, the same slot cleared in initAdContainer and
        // destroyed in onDestroy.
        AdCacheService.showAdInGroup(9, adContainer);

        if (dialogView != null) {
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.result_dialog_anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Reads the window attributes after show() and sets the dialog width to the first
            // value from PrefsUtil.getScreenSize.
            WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
            param.width = PrefsUtil.getScreenSize(this)[0];
            dialog.getWindow().setAttributes(param);
        }

        // Dismissing the dialog hands control to onBackPressed through UnLockDismissListener.
        dialog.setOnDismissListener(new UnLockDismissListener(this));
    }

    private void initAdContainer() {
        adContainer = (LinearLayout) dialogView.findViewById(R.id.ad_container);
        AdCacheService.clearAds(9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clean_unlock);
        findViews();
        initState();
        startIconAnimation();

        // Runs synchronously just after the animation is started; the formatted size becomes the
        // finish screen's size extra.
        String size = killProcesses(getRunningProcesses());
        finishIntent = new Intent(this, UnLockFinishActivity.class);
        finishIntent.putExtra("size", size);
        finishIntent.putExtra("from", "deskop");
        // AD_POSITION is read back by UnLockFinishActivity.getResultType.
        finishIntent.putExtra("AD_POSITION", 9);

        // Defaults to 60 seconds. A positive interval from AppPrefs replaces it, e.g. 30 becomes
        // 30000 ms; zero or a negative value keeps the default.
        timeoutMillis = 60 * 1000;
        long intervalSeconds = AppPrefs.getAdReqInterval(this, 1);
        if (intervalSeconds > 0)
            timeoutMillis = intervalSeconds * 1000;
        List<MenuPopupItem> menuItems = new ArrayList<>();
        MenuPopupItem settingsItem = new MenuPopupItem();
        settingsItem.setTitle(getString(R.string.settings));
        menuItems.add(settingsItem);
        MenuPopupItem tipsItem = new MenuPopupItem();
        tipsItem.setTitle(getString(R.string.pointer));
        menuItems.add(tipsItem);
        MenuPopupItem helpItem = new MenuPopupItem();
        helpItem.setTitle(getString(R.string.help));
        menuItems.add(helpItem);
        menuPopup = new MenuPopup(this, menuItems);
        helper = new CacheMapFactory(this);
        LayoutInflater.from(this).inflate(R.layout.activity_cleaner, null);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        scanFinished = false;
        serviceIntent = new Intent(this, NewCleanerLocalService.class);
        calculateUsagePercent();
        application = (NewCleanApplication) getApplication();
        preferences = application.getPreferences();
        // Creates the dialog empty; showResultDialog sets its content later.
        createDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.destroySlot(9);
    }

    /**
     * 清除进程
     */
    public String killProcesses(List<RunningProcessBean> runningProcesses) {
        // Sums the per-process sizes that getRunningProcesses stored through setPid, so getPid
        // here yields bytes, not a process id; null or empty input gives the formatted size of 0.
        long selectedMemory = 0;
        if (runningProcesses != null && runningProcesses.size() != 0) {
            List<RunningProcessBean> killed = new ArrayList<RunningProcessBean>();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            for (RunningProcessBean process : runningProcesses) {
                // The package name is the process name that getRunningProcesses recorded.
                activityManager.killBackgroundProcesses(process.getPackageName());
                killed.add(process);
                selectedMemory += process.getPid();

            }
            // Every entry was added to killed, so the caller's list always ends up empty.
            runningProcesses.removeAll(killed);
        }

        return Formatter.formatFileSize(this, selectedMemory);
    }

    public void createDialog() {
        dialog = new Dialog(this, R.style.result_dialog_style);
        // The no-title feature must be requested before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 获取后台运行的程序
     */
    public List<RunningProcessBean> getRunningProcesses() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        // Each process name is looked up as a package; names that are not a package, such as one
        // with a colon suffix, throw in the lookup and are skipped by the catch.
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        List<RunningProcessBean> result = new ArrayList<RunningProcessBean>();

        for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
            String packageName = appProcess.processName;

            ApplicationInfo appInfo;
            int pid = appProcess.pid;
            // Passes a single pid, so the returned array holds exactly one MemoryInfo.
            Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid})[0];
            // Private dirty memory is reported in kilobytes, so multiplying by 1024 gives bytes,
            // e.g. 2048 kB becomes 2097152.
            long runningSize = memoryInfo.getTotalPrivateDirty() * 1024;

            try {
                appInfo = pm.getApplicationInfo(packageName, 0);
                appInfo.loadIcon(pm);
                String appName = appInfo.loadLabel(pm).toString();
                RunningProcessBean info = new RunningProcessBean();
                info.setLabel(appName);
                info.packageName = packageName;
                // setPid stores the byte size here; killProcesses adds it up again through getPid.
                info.setPid(runningSize);
                result.add(info);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return result;
    }
}
