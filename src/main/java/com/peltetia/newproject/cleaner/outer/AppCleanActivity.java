/*
 * Screen opened for a changed app named in intent extras. onCreate kills background processes,
 * prepares UnLockFinishActivity with the freed size and opens the prompt dialog while preloading
 * ad slot 8. OK either swaps the same dialog to a cleaned view with the slot 8 ad, or starts the
 * prepared intent and finishes. Cancel just finishes. Dismissing either dialog view reaches
 * onBackPressed, which finishes the activity.
 */
package com.peltetia.newproject.cleaner.outer;

import ads.AppPrefs;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.lock.unlock.UnLockFinishActivity;
import com.newclean.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppCleanActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Content views of the shared dialog; cleared on back and on either button.
	 */
	private View promptView = null;

	private View cleanedView = null;

	private Dialog dialog;

	private String packageName = null;

	/**
	 * The value "1" selects the first wording of each message; any other value, null included,
	 * selects the second.
	 */
	private String isInstalled = null;

	private String appName = null;

	private long lastTime;

	private long currentTime;

	/**
	 * Milliseconds; 60000 unless the stored interval for slot 1 is positive, then that many
	 * seconds times 1000.
	 */
	private long timeoutMillis;

	private boolean paused = false;

	private LinearLayout adLayout;
	
	/**
	 * Built in onCreate; started only when the cleaned dialog is skipped.
	 */
	private Intent nextIntent;
	
	/**
	 * Inflates the cleaned layout into the dialog already used for the prompt. It builds msg1, the
	 * name and msg2 with the name in blue, using appName when present and else packageName; both
	 * isInstalled branches build the same text. It then logs a country event, shows the dialog at
	 * screen width and places ad slot 8 in its cleanup layout.
	 */
	private void showCleanedDialog() {
		cleanedView = LayoutInflater.from(this).inflate(R.layout.app_clean_already, null);
		TextView text = (TextView) cleanedView.findViewById(R.id.text_prompt);
		SpannableStringBuilder style = null;
		if ("1".equals(isInstalled)) {
			if (appName != null) {
				String msg = this.getString(R.string.app_clean_already_msg1) +
						" " + appName + " " + this.getString(R.string.app_clean_already_msg2);
				style = new SpannableStringBuilder(msg);
				// The span starts right after msg1 and covers the space plus the name. With msg1
				// of 5 chars and the name "Foo", it runs from 5 to 9 and colors " Foo".
				style.setSpan(
						new ForegroundColorSpan(Color.BLUE),
						this.getString(R.string.app_clean_already_msg1).length(),
						this.getString(R.string.app_clean_already_msg1).length() + 1 + appName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				text.setText(style);
			} else {
				String msg = this.getString(R.string.app_clean_already_msg1) +
						" " + packageName + " " + this.getString(R.string.app_clean_already_msg2);
				style = new SpannableStringBuilder(msg);
				style.setSpan(
						new ForegroundColorSpan(Color.BLUE),
						this.getString(R.string.app_clean_already_msg1).length(),
						this.getString(R.string.app_clean_already_msg1).length() + 1 + packageName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				text.setText(style);
			}
		} else {
			if (appName != null) {
				String msg =this.getString(R.string.app_clean_already_msg1) +
						" " + appName + " " + this.getString(R.string.app_clean_already_msg2);
				style = new SpannableStringBuilder(msg);

				style.setSpan(
						new ForegroundColorSpan(Color.BLUE),
						this.getString(R.string.app_clean_already_msg1).length(),
						this.getString(R.string.app_clean_already_msg1).length() + 1 + appName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				text.setText(style);
			} else {
				String msg = this.getString(R.string.app_clean_already_msg1) +
						" " + packageName + " " + this.getString(R.string.app_clean_already_msg2);
				style = new SpannableStringBuilder(msg);
				style.setSpan(
						new ForegroundColorSpan(Color.BLUE),
						this.getString(R.string.app_clean_already_msg1).length(),
						this.getString(R.string.app_clean_already_msg1).length() + 1 + packageName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				text.setText(style);
			}
		}
		
		LocationInfoBean locationInfoBean = new LocationInfoBean(this);
     	HashMap<String, String> map = new HashMap<String, String>();
     	map.put("country", locationInfoBean.getCountry());
     	MobclickAgent.onEvent(this, "entry_outclean_activity_count", map);

		refreshAdState();
		if (cleanedView != null) {
			dialog.setContentView(cleanedView);
			dialog.getWindow().setWindowAnimations(R.style.baseDialogWindowAnimation);
			dialog.show();
			// Width is applied after show, from the first value PrefsUtil.getScreenSize returns.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = PrefsUtil.getScreenSize(this)[0];
			dialog.getWindow().setAttributes(lp);
			adLayout = (LinearLayout) cleanedView.findViewById(R.id.cleanup_layout);
			AdCacheService.showAd(8, adLayout);
		}
		// Replaces the prompt's dismiss listener on this same dialog, so closing it still reaches
		// onBackPressed.
		dialog.setOnDismissListener(new CleanDialogDismissListener(this));
	}
	
	/**
	 * Fills the prompt layout with the base message, the name (appName, else packageName) and a
	 * trailing string chosen by isInstalled, with the name colored blue. It wires Cancel and OK to
	 * onClick and shows the dialog 290 dp wide.
	 */
	private void showPromptDialog() {
		promptView = LayoutInflater.from(this).inflate(R.layout.app_will_be_clean, null);
		if (promptView != null) {
			TextView text = (TextView) promptView.findViewById(R.id.text_prompt);
			TextView cancelButton = (TextView) promptView.findViewById(R.id.btnCancel);
			TextView okButton = (TextView) promptView.findViewById(R.id.btnOk);
			SpannableStringBuilder style = null;
			if ("1".equals(isInstalled)) {
				if (appName != null) {
					String msg = this.getString(R.string.app_will_be_clean_msg) +
							" " + appName+" " + this.getString(2131493061);
					style = new SpannableStringBuilder(msg);
					style.setSpan(
							new ForegroundColorSpan(Color.BLUE),
							this.getString(R.string.app_will_be_clean_msg).length(),
							this.getString(R.string.app_will_be_clean_msg).length() + appName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					text.setText(style);
				} else {
					String msg = this.getString(R.string.app_will_be_clean_msg) +
							" " + packageName+" " + this.getString(2131493061);
					style = new SpannableStringBuilder(msg);
					style.setSpan(
							new ForegroundColorSpan(Color.BLUE),
							this.getString(R.string.app_will_be_clean_msg).length(),
							this.getString(R.string.app_will_be_clean_msg).length() + packageName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					text.setText(style);
				}
			} else {
				if (appName != null) {
					String msg = this.getString(R.string.app_will_be_clean_msg) +
							" " + appName + " "+this.getString(R.string.app_installed);
					style = new SpannableStringBuilder(msg);
					style.setSpan(
							new ForegroundColorSpan(Color.BLUE),
							this.getString(R.string.app_will_be_clean_msg).length(),
							this.getString(R.string.app_will_be_clean_msg).length() + appName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					text.setText(style);
				} else {
					String msg = this.getString(R.string.app_will_be_clean_msg) +
							" " + packageName + " "+this.getString(R.string.app_installed);
					style = new SpannableStringBuilder(msg);
					style.setSpan(
							new ForegroundColorSpan(Color.BLUE),
							this.getString(R.string.app_will_be_clean_msg).length(),
							this.getString(R.string.app_will_be_clean_msg).length() + 1 + packageName.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					text.setText(style);
				}
			}
			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);
			dialog.setContentView(promptView);
			dialog.getWindow().setWindowAnimations(R.style.baseDialogWindowAnimation);
			dialog.show();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Example: at density 2.0, 290 dp becomes 580 px.
			lp.width = dpToPx(290);
			dialog.getWindow().setAttributes(lp);
			// Outside touches are ignored, but the back key can still cancel the dialog, which
			// dismisses it.
			dialog.setCanceledOnTouchOutside(false);
			// Any dismissal of the prompt calls onBackPressed and so finishes the activity.
			dialog.setOnDismissListener(new ResultDialogDismissListener(this));
		}
	}
	
	/**
	 * When the stored preference asks for it, the dialog switches to the cleaned view. Otherwise
	 * the result screen starts, the dialog is dismissed, which also fires its dismiss listener,
	 * and the activity finishes.
	 */
	private void proceedAfterAd() {
		if (AppPrefs.shouldShowCleanedDialog(this.getApplicationContext()))
		{
			showCleanedDialog();
		} else {
			if (nextIntent != null) {
				startActivity(nextIntent);
			}
			dialog.dismiss();
			finish();
		}
	}

	private void refreshAdState() {
	}

	@Override
	public void onBackPressed() {
		// Reached from the back key and from both dismiss listeners, so it can run after finish
		// was already called.
		promptView = null;
		cleanedView = null;
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnCancel:
				promptView = null;
				// Dismissing fires ResultDialogDismissListener, which also leads to onBackPressed.
				dialog.dismiss();
				dialog = null;
				finish();
				break;
			case R.id.btnOk:
				promptView = null;
				proceedAfterAd();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_cleanup_open_app_bg_layout);

		Intent intent = getIntent();
		// Each of these extras may be absent and then stays null.
		packageName = intent.getStringExtra("packagename");
		isInstalled = intent.getStringExtra("isinstall");
		appName = intent.getStringExtra("appname");

		timeoutMillis = 60* 1000;
		long interval = AppPrefs.getAdReqInterval(this, 1);
		if (interval > 0) {
			// Example: a stored interval of 30 gives 30000 ms.
			timeoutMillis = interval * 1000;
		}
		// Processes are killed before any dialog appears, whatever the user later picks.
		String killedSize = killProcesses(getRunningProcesses());
		nextIntent = new Intent(this, UnLockFinishActivity.class);
		// An empty size string becomes "0" in the extra.
		nextIntent.putExtra("size", TextUtils.isEmpty(killedSize) ? "0" : killedSize);
		nextIntent.putExtra("from", "deskop");
		// Matches the slot this screen preloads, shows and releases.
		nextIntent.putExtra("AD_POSITION", 8);
		openCleanDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the slot preloaded in openCleanDialog.
		AdCacheService.releaseAd(8);
	}

	@Override
	protected void onResume() {
		super.onResume();

		currentTime = System.currentTimeMillis();
		// lastTime moves only after at least timeoutMillis since its last move and while not
		// paused. Because lastTime starts at 0, the first resume always moves it.
		if (!paused) {
			if (currentTime - lastTime >= timeoutMillis) {
				lastTime = currentTime;
			}
		}
	}
	
	public int dpToPx(int dp)
	{
	    float density = getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
	    // which becomes 5.
	    return (int)(dp * density + 0.5f);
	}

	/**
	 * Calls killBackgroundProcesses with each entry's package name. The pid field, which
	 * getRunningProcesses fills with bytes, is summed and formatted. The passed list ends up
	 * empty.
	 */
	public String killProcesses(List<RunningProcessBean> processInfoList){
		List<RunningProcessBean> deleteList = new ArrayList<RunningProcessBean>();
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		long deleteSize = 0;
		for (RunningProcessBean info : processInfoList) {
			// Kills by package, so several processes of one package cause repeated calls.
			activityManager.killBackgroundProcesses(info.getPackageName());
			deleteList.add(info);
			deleteSize += info.getPid();

		}
		processInfoList.removeAll(deleteList);

		// Formats the byte total as a readable size string for the result screen.
		return Formatter.formatFileSize(this, deleteSize);
	}

	public void openCleanDialog () {
		// Creates the single dialog shared by the prompt and cleaned views; it must exist before
		// showPromptDialog sets its content.
		dialog = new Dialog(this, R.style.BaseDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		showPromptDialog();
		// Preloads slot 8 so it is ready when the cleaned dialog shows it.
		AdCacheService.preloadAd(8);
	}

	/**
	 * Builds one bean per running process whose name resolves to an installed application. Each
	 * bean holds the label, the package name, and private dirty memory in bytes stored in pid.
	 */
	public List<RunningProcessBean> getRunningProcesses() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		PackageManager pm = getPackageManager();
		List<RunningProcessBean> list = new ArrayList<RunningProcessBean>();
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			String processName = appProcessInfo.processName;
			Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{appProcessInfo.pid});
			// The memory value is in kilobytes, so times 1024 gives bytes: 2048 KB becomes
			// 2097152.
			long size = memoryInfos[0].getTotalPrivateDirty() * 1024;
			ApplicationInfo app;
			try {
				app = pm.getApplicationInfo(processName, 0);
				app.loadIcon(pm);
				String name = app.loadLabel(pm).toString();
				RunningProcessBean processInfo = new RunningProcessBean();
				processInfo.setLabel(name);
				processInfo.packageName = app.packageName;
				processInfo.setPid(size);
				list.add(processInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
