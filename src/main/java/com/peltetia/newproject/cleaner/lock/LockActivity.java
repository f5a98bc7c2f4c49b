/*
 * Runs the quick charging screen over the keyguard. onCreate builds a two-page pager whose second
 * page holds the clock, battery line and buttons. It registers one receiver for battery and
 * time-tick broadcasts and one for the package's finish action, then sets the lock-act state.
 * Every way out goes through hideWindow: swiping to the blank page, the finish broadcast, or
 * opening boost or junk clean. hideWindow clears that state before finish, and onDestroy
 * unregisters both receivers and clears it again. The static show is the entry point from outside
 * and is gated by the static enabled flag.
 */
package com.peltetia.newproject.cleaner.lock;

import ads.AppPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.junk.JCActivity;

import java.util.Date;

/**
 * The quick charging screen shown over the lock screen: time, battery, boost and junk buttons and
 * a "turn off" control. Swiping to the blank page dismisses it. While it is up, the lock-act state
 * is set, so the receiver schedules no second one.
 */
public class LockActivity extends BaseActivity {
	/** Cleared while a call rings or is active. */
	private static boolean enabled = true;
	Context context;
	long currentTime;
	long lastShownTime;
	long lockDelay = 60 * 1000;
	boolean shown;
	boolean skipTimeCheck;
	private TextView timeText;
	private TextView dateText;
	private TextView batteryText;
	/**
	 * Registered in onCreate for battery-changed and time-tick broadcasts and unregistered in
	 * onDestroy; it is given this activity.
	 */
	private final BroadcastReceiver tickReceiver = new LockTickReceiver(this);
	// Calls and closed flip covers send the finish action.
	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hideWindow();
		}
	};

	/**
	 * Static, so the flag outlives any one screen; show reads it before starting anything.
	 */
	public static void setEnabled(boolean enabled) {
		LockActivity.enabled = enabled;
	}

	/**
	 * Opens the screen from a non-activity context unless a call has disabled it. The action that
	 * led here (screen on or power connected) gives the same screen.
	 */
	public static void show(Context context, String action) {
		// While disabled the call returns without starting anything, whatever the action.
		if (!enabled) {
			return;
		}
		Intent intent = new Intent(context, LockActivity.class);
		// NEW_TASK is needed because the caller may be a receiver or service context, which cannot
		// start an activity without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Lets the window show above the keyguard without unlocking the device.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_lock);

		// Inflated without a parent; the view is handed to the pager adapter below.
		View page = LayoutInflater.from(this).inflate(R.layout.lock_page, null);
		timeText = (TextView) page.findViewById(R.id.lock_time);
		dateText = (TextView) page.findViewById(R.id.lock_date);
		batteryText = (TextView) page.findViewById(R.id.lock_battery);
		page.findViewById(R.id.lock_boost).setOnClickListener(new BoostClickListener(this));
		page.findViewById(R.id.lock_junk).setOnClickListener(new JunkCleanClickListener(this));
		RelativeLayout dismissLayout = (RelativeLayout) page.findViewById(R.id.lock_dismiss);
		dismissLayout.setOnClickListener(new LockDismissListener(this, dismissLayout));

		// Page 1 is the lock page; page 0 is blank, and reaching it dismisses the screen.
		ViewPager pager = (ViewPager) findViewById(R.id.lock_pager);
		pager.setAdapter(new TwoPageAdapter(page, new View(this)));
		// Page 1 is selected before the listener is added, so the start position never calls
		// hideWindow.
		pager.setCurrentItem(1);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					hideWindow();
				}
			}
		});

		// Fills the clock at once instead of waiting up to a minute for the first time tick.
		updateTime(null);
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		// ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery intent and
		// fills the battery line at once; it is null when none has been sent.
		Intent battery = registerReceiver(tickReceiver, filter);
		if (battery != null) {
			updateBattery(battery);
		}
		// The action name is prefixed with the package name, keeping it apart from other apps'
		// actions.
		registerReceiver(finishReceiver, new IntentFilter(getPackageName() + ".action_finish_quick_charging"));

		shown = true;
		lastShownTime = System.currentTimeMillis();
		AppPrefs.setLockActState(this, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate; unregistering them here keeps them from
		// outliving the activity.
		unregisterReceiver(tickReceiver);
		unregisterReceiver(finishReceiver);
		shown = false;
		// Cleared again here for the case where the screen closed some way other than hideWindow.
		AppPrefs.setLockActState(this, false);
	}

	final void updateTime(Intent intent) {
		Date now = new Date();
		timeText.setText(DateFormat.getTimeFormat(this).format(now));
		dateText.setText(DateFormat.getLongDateFormat(this).format(now));
	}

	final void updateBattery(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Any nonzero plugged value counts as charging, whatever the power source.
		boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		// Example: level 45 and scale 50 give 45 * 100 / 50 = 90%; integer division drops
		// fractions, so 2 of 3 gives 66%; a scale of 0 or less shows the raw level.
		String percent = (scale > 0 ? level * 100 / scale : level) + "%";
		batteryText.setText(charging ? percent + " " + getString(R.string.trickle_charge_charging_text) : percent);
	}

	public void openBoost(View view) {
		open(PBActivity.class);
	}

	public void openJunkClean(View view) {
		open(JCActivity.class);
	}

	private void open(Class<?> target) {
		Intent intent = new Intent(this, target);
		// SINGLE_TOP reuses the target if it is already on top; NEW_TASK starts it outside this
		// screen's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("from", "lock");
		// The "to" extra is the target's simple class name, for example PBActivity.
		intent.putExtra("to", target.getSimpleName());
		startActivity(intent);
		// The lock screen closes right after starting the target, so it does not stay above it.
		hideWindow();
	}

	/**
	 * Clears the lock-act state at once, so the next screen on may show the screen again, and
	 * closes it.
	 */
	final void hideWindow() {
		shown = false;
		AppPrefs.setLockActState(this, false);
		finish();
	}
}
