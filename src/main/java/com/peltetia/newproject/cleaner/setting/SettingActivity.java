/*
 * Shows the settings screen and keeps four on/off switches in step with AppPrefs. initViews reads
 * each stored state into a boolean field and picks the on or off image; onClick flips the field,
 * swaps the image and writes the new value back. Other rows open the store page, a share link, a
 * feedback mail chooser or AboutActivity. Four extra rows are shown only when AdStateHelper
 * reports state 2. Opening the screen and toggling the charging switch send analytics events
 * carrying the country; onCreate also sends a screen view to the application's tracker.
 */
package com.peltetia.newproject.cleaner.setting;

import ads.AppPrefs;
import ads.OverlayPermissionManager;
import ads.SettingChangedEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.main.AdStateHelper;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rateLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private ImageView chargingSwitch;
	private ImageView reminderSwitch;
	private ImageView shortcutSwitch;
	private ImageView unlockSwitch;
	private LinearLayout backButton;
	private TextView versionText;
	/**
	 * Created in onCreate before initViews, which reads the country from it; the charging-switch
	 * click reads it again.
	 */
	private LocationInfoBean locationInfo;

	/**
	 * Mirrors AppPrefs.isUserLocked and drives the image of the view setting_switch.
	 */
	private boolean chargingEnabled = false;

	// true表示notification bar提醒功能已打开
	private boolean reminderEnabled = true;

	private boolean extraFlag = false;

	/**
	 * Mirrors AppPrefs.isLocalUnlocked.
	 */
	private boolean unlockEnabled = false;

	// true表示桌面快捷方式已打开
	private boolean shortcutEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// Must be set before initViews, which puts its country into the entry event.
		locationInfo = new LocationInfoBean(this);

		initViews();

		// The screen view is reported under SCREEN_NAME, the class's simple name.
		Tracker tracker = NewCleanApplication.instance.getTracker();
		tracker.setScreenName(SCREEN_NAME);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	/**
	 * Each switch follows the same pattern: load its field from AppPrefs, then set the matching
	 * image. The field, the image and the stored value start out equal, and onClick keeps all
	 * three in step.
	 */
	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		rateLayout = (RelativeLayout) findViewById(R.id.rate_us_item);
		rateLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_item);
		feedbackLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_item);
		aboutLayout.setOnClickListener(this);
		shareLayout = (RelativeLayout) findViewById(R.id.share_item);
		shareLayout.setOnClickListener(this);
		chargingSwitch = (ImageView) findViewById(R.id.setting_switch);
		chargingSwitch.setOnClickListener(this);
		unlockSwitch = (ImageView) findViewById(R.id.setting_pin_pattern_switch);
		unlockSwitch.setOnClickListener(this);

		// 初始化versionText
		versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText(PrefsUtil.getVersionName());

		// 初始化chargingSwitch
		chargingEnabled = AppPrefs.isUserLocked(SettingActivity.this);
		// The pair isUserLocked / setUserLockState is the one this switch reads and writes.
		if (chargingEnabled) {
			chargingSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			chargingSwitch.setImageResource(R.drawable.btn_switch_off);
		}

		reminderSwitch = (ImageView) findViewById(R.id.setting_reminder_switch);
		reminderSwitch.setOnClickListener(this);

		reminderEnabled = AppPrefs.isUserNotifybar(SettingActivity.this);
		if (reminderEnabled) {
			reminderSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			reminderSwitch.setImageResource(R.drawable.btn_switch_off);
		}

		shortcutSwitch = (ImageView) findViewById(R.id.setting_shortcut_switch);
		shortcutSwitch.setOnClickListener(this);
		shortcutEnabled = AppPrefs.isUserShortcut(SettingActivity.this);
		if (shortcutEnabled) {
			shortcutSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			shortcutSwitch.setImageResource(R.drawable.btn_switch_off);
		}

		// 初始化unlockSwitch
		unlockEnabled = AppPrefs.isLocalUnlocked(SettingActivity.this);
		// The view with id setting_pin_pattern_switch is held as unlockSwitch and is bound to
		// isLocalUnlocked and setLocalUnlockState.
		if (unlockEnabled) {
			unlockSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			unlockSwitch.setImageResource(R.drawable.btn_switch_off);
		}
		// Each of the four rows below is visible only when its AdStateHelper state is exactly 2.
		// Any other value uses GONE, so the row takes no space in the layout.
		if (AdStateHelper.getNotifybarState(SettingActivity.this) == 2) {
			((RelativeLayout) this.findViewById(R.id.setting_view_junkStar))
					.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) this.findViewById(R.id.setting_view_junkStar))
					.setVisibility(View.GONE);
		}

		if (AdStateHelper.getUnlockState(SettingActivity.this) == 2) {
			((RelativeLayout) this.findViewById(R.id.setting_view_dialer))
					.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) this.findViewById(R.id.setting_view_dialer))
					.setVisibility(View.GONE);
		}
		if (AdStateHelper.getShortcutState(SettingActivity.this) == 2) {
			((RelativeLayout) this.findViewById(R.id.setting_view_bluelight))
					.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) this.findViewById(R.id.setting_view_bluelight))
					.setVisibility(View.GONE);
		}
		if (AdStateHelper.getLockState(SettingActivity.this) == 2) {
			((RelativeLayout) this.findViewById(R.id.setting_view_itemHelper))
					.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) this.findViewById(R.id.setting_view_itemHelper))
					.setVisibility(View.GONE);
		}
		// The entry event carries just the country. The charging-switch event adds a second key to
		// the same layout of properties.
		HashMap<String, String> properties = new HashMap<String, String>(1);
		properties.put("country",locationInfo.getCountry());

		MobclickAgent.onEvent(SettingActivity.this,"entry_setting_activity_count",properties);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; only views registered in initViews reach this
		// listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rate_us_item:
			goRate();
			break;
		case R.id.feedback_item:
			sendEmail();
			break;
		case R.id.about_item:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.share_item:
			goShare();
			break;
		case R.id.setting_switch:
			// Turning on stores the state and then calls OverlayPermissionManager.checkAndRequest;
			// turning off only stores the state. Only this switch sends an analytics event, with
			// the new value under "boost_charging", e.g. "true".
			chargingEnabled = !chargingEnabled;
			if (chargingEnabled) {
				chargingSwitch.setImageResource(R.drawable.btn_switch_on);
				AppPrefs.setUserLockState(SettingActivity.this, true);
				OverlayPermissionManager.getInstance().checkAndRequest(SettingActivity.this);
			} else {
				chargingSwitch.setImageResource(R.drawable.btn_switch_off);
				AppPrefs.setUserLockState(SettingActivity.this, false);
			}

            HashMap<String, String> properties = new HashMap<String, String>(2);
            properties.put("country",locationInfo.getCountry());
            properties.put("boost_charging",String.valueOf(chargingEnabled));
            MobclickAgent.onEvent(SettingActivity.this,"entry_setting_activity_switch_count",properties);
			break;
		case R.id.setting_pin_pattern_switch:
			// Unlike the charging switch, this stores the new value once after the image swap, the
			// same way for both directions.
			unlockEnabled = !unlockEnabled;
			if (unlockEnabled) {
				unlockSwitch.setImageResource(R.drawable.btn_switch_on);
			} else {
				unlockSwitch.setImageResource(R.drawable.btn_switch_off);
			}
			AppPrefs.setLocalUnlockState(SettingActivity.this, unlockEnabled);

			break;
		case R.id.setting_reminder_switch:
			// The new value is posted on the default EventBus as a SettingChangedEvent before
			// setUserNotifybarState saves it.
			reminderEnabled = !reminderEnabled;
			// 显示或关闭通知提醒
			if (reminderEnabled) {
				reminderSwitch.setImageResource(R.drawable.btn_switch_on);
			} else {
				reminderSwitch.setImageResource(R.drawable.btn_switch_off);
			}
			SettingChangedEvent event = new SettingChangedEvent();
			event.setEnabled(reminderEnabled);
			EventBus.getDefault().post(event);
			AppPrefs
					.setUserNotifybarState(SettingActivity.this, reminderEnabled);
			break;
		case R.id.setting_shortcut_switch:
			// createShortcut or removeShortcut runs before the new state is stored.
			shortcutEnabled = !shortcutEnabled;
			if (shortcutEnabled) {
				shortcutSwitch.setImageResource(R.drawable.btn_switch_on);
				PrefsUtil.createShortcut(SettingActivity.this);
			} else {
				shortcutSwitch.setImageResource(R.drawable.btn_switch_off);
				PrefsUtil.removeShortcut(SettingActivity.this);
			}
			AppPrefs.setUserShortcutState(SettingActivity.this, shortcutEnabled);
			break;
		default:
			break;
		}

	}

	/**
	 * 去Google Play给个好评
	 */
	private void goRate() {
		// Tries the market URI aimed at the Play Store's AssetBrowserActivity first. If starting
		// it throws, for example because that component is absent, the same URI is sent as a plain
		// VIEW intent so any handler can take it.
		try {
			Intent i = new Intent(
					"android.intent.action.VIEW",
					PrefsUtil.getMarketUri(this.getApplicationContext()
							.getPackageName()));
			i.setClassName("com.android.vending",
					"com.android.vending.AssetBrowserActivity");
			startActivity(i);
			System.gc();
		} catch (Exception e) {
			startActivity(new Intent("android.intent.action.VIEW", PrefsUtil
					.getMarketUri(this.getApplicationContext().getPackageName())));
		}
	}

	/**
	 * 分享给朋友
	 */
	private void goShare() {
		// Any exception, such as no app handling the share URI, is swallowed and the click has no
		// visible effect.
		try {
			startActivity(new Intent("android.intent.action.VIEW",
					PrefsUtil.getShareUri(SettingActivity.this)));
			System.gc();
		} catch (Exception e) {

		}
	}

	/**
	 * 发送反馈邮件
	 */
	private void sendEmail() {
		// EXTRA_EMAIL is put twice under the same key, so the later String array replaces the
		// earlier plain string.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_CC, new String[] { "feedback@mail.example" });
		intent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@mail.example" });
		intent.putExtra(Intent.EXTRA_TEXT, "");
		// The message/rfc822 type makes the chooser offer apps that handle mail messages.
		intent.setType("message/rfc822");// 邮件格式
		startActivity(Intent.createChooser(intent,
				getString(R.string.chrgleft_feedback_us)));
	}

	/**
	 * Resolves to "SettingActivity".
	 */
	private static final String SCREEN_NAME = SettingActivity.class
			.getSimpleName();
}
