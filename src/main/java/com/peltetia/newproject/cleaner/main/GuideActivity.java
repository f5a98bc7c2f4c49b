/*
 * Routes the user from the start screen to the next screen and starts the background services on
 * the way. onCreate logs an entry event, reads the "from" and "to" extras into source and target,
 * then starts services and ad caching in startServicesAndContinue and posts a GuideAdCheckTask to
 * run 3 seconds later. navigateNext turns source and target into an Intent, logs a country-tagged
 * event for most routes, and finishes this activity. When the activity is recreated, the marker
 * written in onSaveInstanceState makes onCreate call navigateNext at once.
 */
package com.peltetia.newproject.cleaner.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.marswin89.marsdaemon.service.Service1;
import com.newclean.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The marker key and value saved in onSaveInstanceState must stay the same as the ones onCreate
 * compares against, or a recreated instance will no longer skip ahead.
 */
public class GuideActivity extends BaseActivity {
    private static final String TAG = GuideActivity.class.getSimpleName();
    private LinearLayout logoLayout;
    /**
     * Starts true in every new instance, so each instance writes the "is_new_user" config once, on
     * its first pause.
     */
    private boolean isNewUser = true;
    private String source;
    private String target;
    private int step = 0;
    private LocationInfoBean locationInfo;

    /**
     * Not private, so other code in this package can trigger it, unlike startServicesAndContinue.
     * It reads locationInfo, so it must not run before onCreate has built it. Every branch calls
     * finish() after startActivity, so this screen is left whichever route is taken. A null source
     * fails every equals test and reaches the last branch, which covers a launch with no "from"
     * extra.
     */
    final void navigateNext() {
        // Targets are matched against the simple class names of the destination activities, so a
        // caller must pass exactly those names in the "to" extra.
        if ("toolbar".equals(this.source)) {
            if (MainActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_tb_main_count", hashMap);
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK with NEW_TASK empties the existing task before MainActivity starts,
                // so no older screens are left below it; the other toolbar routes use SINGLE_TOP
                // and keep the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from", "toolbar");
                startActivity(intent);
                finish();
            } else if (PBActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_tb_memory_count", hashMap);
                Intent intent = new Intent(this, PBActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "toolbar");
                startActivity(intent);
                finish();
            } else if (JCActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_tb_rubbish_count", hashMap);
                Intent intent = new Intent(this, JCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "toolbar");
                startActivity(intent);
                finish();
            } else if (MainActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_tb_auto_count", hashMap);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "toolbar");
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if ("lock".equals(this.source)) {
            if (PBActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_key_memory_count", hashMap);
                Intent intent = new Intent(this, PBActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "lock");
                startActivity(intent);
                finish();
            } else if (JCActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_key_rubbish_count", hashMap);
                Intent intent = new Intent(this, JCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "lock");
                startActivity(intent);
                finish();
            } else if (MainActivity.class.getSimpleName().equals(this.target)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("country", this.locationInfo.getCountry());
                MobclickAgent.onEvent(this, "entry_startup_activity_key_auto_count", hashMap);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "lock");
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if ("desktop".equals(this.source)) {
            if ("JCActivity".equals(this.target)) {
                Intent intent = new Intent(this, JCActivity.class);
                // The extra value is passed exactly as spelled here, so any screen that checks it
                // must compare against this spelling.
                intent.putExtra("from", "deskop");
                startActivity(intent);
                finish();
            } else if ("PBActivity".equals(this.target)) {
                Intent intent = new Intent(this, PBActivity.class);
                intent.putExtra("from", "deskop");
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if ("".equals(this.source)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("country", this.locationInfo.getCountry());
            MobclickAgent.onEvent(this, "entry_startup_activity_appicon_count", hashMap);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * startupStage is set to 1 just before the first service starts, so other code reading the
     * static field sees the stage change as this sequence begins. The services are started in a
     * fixed order, and ad caching for slot 10 begins here and is stopped in onDestroy. The delayed
     * task gets this activity twice, as its context and as its activity argument.
     */
    private void startServicesAndContinue() {
        Intent intent = new Intent(this, NewCleanerSupportService.class);
        NewCleanApplication.startupStage = 1;
        startService(intent);
        startService(new Intent(this, NewCleanerLocalService.class));
        startService(new Intent(this, Service1.class));
        AdCacheService.startCaching(10);
        // The overlay guide is shown only when PrefsUtil reports that it is still needed.
        if (PrefsUtil.isOverlayGuideNeeded(this)) {
            PrefsUtil.showOverlayGuide(this);
        }
        new Handler().postDelayed(new GuideAdCheckTask(this, this), 3000L);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        // Built before the saved-state check because navigateNext reads its country for the
        // analytics events.
        this.locationInfo = new LocationInfoBean(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("country", this.locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_startup_activity_count", hashMap);
        this.source = getIntent().getStringExtra("from");
        this.target = getIntent().getStringExtra("to");
        // Recreated from saved state: continue to the next screen at once
        if (bundle != null) {
            String marker = bundle.getString("k78jb3u76en");
            if (!TextUtils.isEmpty(marker) && marker.equals("jgiu3bgfrtdfg")) {
                navigateNext();
            }
        }
        this.logoLayout = (LinearLayout) findViewById(R.id.logo);
        this.logoLayout.setVisibility(View.GONE);
        startServicesAndContinue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the startCaching(10) call made in startServicesAndContinue.
        AdCacheService.stopCaching(10);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // The guard keeps the config write to one per instance instead of one per pause.
        if (this.isNewUser) {
            PrefsUtil.saveConfig(this, "config", "is_new_user", false);
            this.isNewUser = false;
        }
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        Tracker tracker = NewCleanApplication.getInstance().getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Adjust.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back by onCreate when the activity is recreated, so the restored instance moves on
        // at once instead of waiting for the delayed task.
        bundle.putString("k78jb3u76en", "jgiu3bgfrtdfg");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
