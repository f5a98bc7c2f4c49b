/*
 * Home screen that shows memory use on a dial and sends each button to a cleaning, boost, lock,
 * user or settings screen. On every resume it posts the refresh task, may show a single
 * feature-guide dialog, and may ask for overlay permission depending on a remote lock setting. The
 * guide picks one of four feature prompts from remote state and locally stored user flags, and
 * records the choice in guideType. onClick uses that choice to decide which flag to set when the
 * user confirms. Ad caching for slot 1 runs from onCreate to onDestroy, and the refresh task is
 * posted in onResume and removed in onPause.
 */
package com.peltetia.newproject.cleaner.main;

import ads.AppPrefs;
import ads.OverlayPermissionManager;
import ads.SettingChangedEvent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.util.DeviceUtil;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.view.MyDialView;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.peltetia.newproject.cleaner.lock.LockStartActivity;
import com.peltetia.newproject.cleaner.setting.SettingActivity;
import com.peltetia.newproject.cleaner.softwaremanager.UserActivity;
import com.newclean.ads.internal.bean.AdConfig;
import com.newclean.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private MyDialView dialView;
    private TextView descriptionText;
    private TextView userButton;
    private TextView junkCleanButton;
    private TextView cacheBoostButton;
    private LinearLayout clickablePart;
    private TextView mainSettingsButton;
    private ImageView chargingLockButton;
    LinearLayout contentHolder;
    private Dialog guideDialog;
    private int count = 0;
    /**
     * Posted to contentHolder in onResume and removed in onPause, so it only runs while the screen
     * is in the foreground.
     */
    private Runnable refreshTask = new MainAdRefreshTask(this);
    /**
     * 0 means no guide has been set up; 1 to 4 match the cases in setupGuideView and the confirm
     * branches in onClick.
     */
    private int guideType = 0;

    /**
     * Paired with stopCaching(1) in onDestroy.
     */
    private void preloadAds() {
        AdCacheService.startCaching(1);
    }

    /**
     * Skips the whole thing while a guide dialog is still showing, so resuming never stacks a
     * second dialog. The features are checked in a fixed priority: lock (1), unlock (3), shortcut
     * (2), notify bar (4). The first one whose remote state is 2 and whose user flag is unset is
     * shown. If none match, a dialog object is created but never shown.
     */
    private void showFeatureGuideDialog() {
        if (this.guideDialog == null || !this.guideDialog.isShowing()) {
            this.guideDialog = new Dialog(this, R.style.tips_dialog);
            this.guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View guideView = null;
            if (AdStateHelper.getLockState(getApplicationContext()) == 2 && !AppPrefs.isUserLocked(getApplicationContext())) {
                guideView = LayoutInflater.from(this).inflate(R.layout.view_feature_guide, null);
                setupGuideView(guideView, 1);
            } else if (AdStateHelper.getUnlockState(getApplicationContext()) == 2 && !AppPrefs.isLocalUnlocked(getApplicationContext())) {
                guideView = LayoutInflater.from(this).inflate(R.layout.view_feature_guide, null);
                setupGuideView(guideView, 3);
            } else if (AdStateHelper.getShortcutState(getApplicationContext()) == 2 && !AppPrefs.isUserShortcut(getApplicationContext())) {
                guideView = LayoutInflater.from(this).inflate(R.layout.view_feature_guide, null);
                setupGuideView(guideView, 2);
            } else if (AdStateHelper.getNotifybarState(getApplicationContext()) == 2 && !AppPrefs.isUserNotifybar(getApplicationContext())) {
                guideView = LayoutInflater.from(this).inflate(R.layout.view_feature_guide, null);
                setupGuideView(guideView, 4);
            }
            if (guideView != null) {
                TextView textView = (TextView) guideView.findViewById(R.id.tv_confirm);
                ImageView imageView = (ImageView) guideView.findViewById(R.id.iv_cancel);
                textView.setOnClickListener(this);
                imageView.setOnClickListener(this);
                this.guideDialog.setContentView(guideView);
                this.guideDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                this.guideDialog.show();
                getWindowManager();
                getResources().getDisplayMetrics();
                // The width is set after show() because the window attributes are changed on the
                // live dialog; 290 dp becomes 580 px at density 2.0.
                WindowManager.LayoutParams attributes = this.guideDialog.getWindow().getAttributes();
                attributes.width = dpToPx(290);
                this.guideDialog.getWindow().setAttributes(attributes);
            }
        }
    }

    private void bindViews() {
        this.cacheBoostButton = (TextView) findViewById(R.id.s_mem_m_cacheboost_clean);
        this.cacheBoostButton.setOnClickListener(this);
        this.junkCleanButton = (TextView) findViewById(R.id.txt_boost);
        this.junkCleanButton.setOnClickListener(this);
        this.userButton = (TextView) findViewById(R.id.s_mem_m_user);
        this.userButton.setOnClickListener(this);
        this.chargingLockButton = (ImageView) findViewById(R.id.s_mem_m_settings);
        this.chargingLockButton.setOnClickListener(this);
        this.clickablePart = (LinearLayout) findViewById(R.id.viewClickablePart);
        this.clickablePart.setOnClickListener(this);
        this.mainSettingsButton = (TextView) findViewById(R.id.s_mem_m_main_settings);
        this.mainSettingsButton.setOnClickListener(this);
        this.descriptionText = (TextView) findViewById(R.id.tv_description);
        this.contentHolder = (LinearLayout) findViewById(R.id.content_holder);
    }

    /**
     * Records the chosen type for onClick to use. Type 1 returns without changing the views, so it
     * shows the layout's default icon and text. Type 3 and type 4 change only the title and
     * description and keep the default icon. Unknown types leave guideType as it was.
     */
    private void setupGuideView(View view, int type) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_icon);
        TextView titleView = (TextView) view.findViewById(R.id.tv_guide_title);
        TextView descView = (TextView) view.findViewById(R.id.tv_guide_desc);
        switch (type) {
            case 1:
                this.guideType = 1;
                return;
            case 2:
                this.guideType = 2;
                imageView.setImageResource(R.drawable.feature_guide_short_cut);
                titleView.setText(R.string.shortcut_guide_title);
                descView.setText(R.string.shortcut_guide_message);
                return;
            case 3:
                this.guideType = 3;
                titleView.setText(R.string.lock_indicator_title);
                descView.setText(R.string.lock_indicator_message);
                return;
            case 4:
                this.guideType = 4;
                titleView.setText(R.string.notification_guide_title);
                descView.setText(R.string.notification_guide_message);
                return;
            default:
                return;
        }
    }

    /**
     * Maps used memory onto a 240-degree dial: with 4000 total and 1000 available, (3000 * 240) /
     * 4000 gives 180. The multiplication comes before the division so that the result is not cut
     * to 0 before scaling.
     */
    private int getMemoryUsageAngle() {
        return (int) ((DeviceUtil.getTotalMemory() - DeviceUtil.getAvailableMemory()) * 240 / DeviceUtil.getTotalMemory());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The dial, the clickable part and the boost text all open JCActivity; only the
        // cache-boost button opens PBActivity.
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Cancel sets no flag, so the same guide is offered again on the next resume.
                this.guideDialog.cancel();
                break;
            case R.id.tv_confirm:
                // Each confirm sets the user flag for its feature, so the next
                // showFeatureGuideDialog skips that feature and moves on to the next one in
                // priority.
                if (this.guideType == 1) {
                    AppPrefs.setUserLockState(getApplicationContext(), true);
                    OverlayPermissionManager.getInstance().checkAndRequest(this);
                } else if (this.guideType == 2) {
                    PrefsUtil.showOverlayGuide(this);
                    PrefsUtil.createShortcut(this);
                    AppPrefs.setUserShortcutState(getApplicationContext(), true);
                } else if (this.guideType == 3) {
                    AppPrefs.setLocalUnlockState(getApplicationContext(), true);
                } else if (this.guideType == 4) {
                    // Posts a refresh request on the default EventBus before saving the notify bar
                    // flag, so subscribers are told the setting has changed.
                    SettingChangedEvent settingChangedEvent = new SettingChangedEvent();
                    settingChangedEvent.setNeedRefresh(true);
                    EventBus.getDefault().post(settingChangedEvent);
                    AppPrefs.setUserNotifybarState(this, true);
                }
                this.guideDialog.dismiss();
                break;
            case R.id.s_mem_m_settings:
                startActivity(new Intent(this, LockStartActivity.class));
                break;
            case R.id.s_mem_m_user:
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.viewClickablePart:
                startActivity(new Intent(this, JCActivity.class));
                break;
            case R.id.s_mem_m_main_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.dial_view:
                startActivity(new Intent(this, JCActivity.class));
                break;
            case R.id.txt_boost:
                startActivity(new Intent(this, JCActivity.class));
                break;
            case R.id.s_mem_m_cacheboost_clean:
                startActivity(new Intent(this, PBActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.dialView = (MyDialView) findViewById(R.id.dial_view);
        // The dial's angle and its "used/total" text are computed only once, in onCreate, and each
        // reads the memory values again separately.
        this.dialView.setSweepAngle(getMemoryUsageAngle());
        this.dialView.setDesc(Formatter.formatFileSize(this, DeviceUtil.getTotalMemory() - DeviceUtil.getAvailableMemory()) + "/" + Formatter.formatFileSize(this, DeviceUtil.getTotalMemory()));
        this.dialView.setOnClickListener(this);
        bindViews();
        preloadAds();
        // Opens LockStartActivity on top when the lock state is 2 and the user lock is not yet
        // set. This check runs on every create.
        if (AdStateHelper.getLockState(this) == 2 && !AppPrefs.isUserLocked(this)) {
            startActivity(new Intent(this, LockStartActivity.class));
        }
        // Only fills in the install time when it is still 0, so an earlier value is never
        // overwritten.
        if (AppPrefs.getInstallTime(this) == 0) {
            AppPrefs.setInstallTime(this, System.currentTimeMillis());
        }
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("country", locationInfoBean.getCountry());
        MobclickAgent.onEvent(this, "entry_main_activity_count", hashMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.stopCaching(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.contentHolder.removeCallbacks(this.refreshTask);
        Adjust.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.descriptionText.setText(getString(R.string.select_clean));
        // post() defers the first run until the view's message queue handles it, after the layout
        // has been attached.
        this.contentHolder.post(this.refreshTask);
        Adjust.onResume();
        showFeatureGuideDialog();
        // A type of 0 skips the permission request. Type 1 always requests it, and any other type
        // requests it only once the user lock flag is set.
        AdConfig adConfig = new AdConfig(AppPrefs.getRemoteLockState(this));
        if (adConfig.type != 0) {
            if (adConfig.type == 1) {
                OverlayPermissionManager.getInstance().checkAndRequest(this);
            } else if (AppPrefs.isUserLocked(this)) {
                OverlayPermissionManager.getInstance().checkAndRequest(this);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 290 dp at density 1.5 gives
     * 435.5, which becomes 435.
     */
    public int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }
}
