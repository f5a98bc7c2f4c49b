/*
 * Lists installed packages split into user and system apps. onCreate creates the three lists, then
 * findApp turns each installed package into an AppInfo, requests its size through
 * getPackageSizeInfo found by reflection, and files it under userAppInfos or systemAppInfos.
 * appinfos, the list the adapter shows, starts with the user apps. Each tab refills appinfos from
 * one group and refreshes the adapter, while sizes arrive later through PackageSizeObserver. Back
 * returns to MainActivity when the "from" extra is "toolbar", "lock" or "deskop".
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UserActivity extends Activity implements View.OnClickListener{
	private List<AppInfo> appinfos;
	private List<AppInfo> userAppInfos;
	private List<AppInfo> systemAppInfos;

	private Method mGetPackageSizeInfoMethod;
	private TextView userApps;
	private TextView systemApps;
	private ListView mListView;
	AppListAdapter adapter;
	private String fromFlag;

	/**
	 * Must run after the three lists exist and before the adapter is created, since it fills
	 * appinfos; onCreate keeps that order.
	 */
	private void findApp() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);
		try {
			// If the method is not found, the field stays null, each invoke below throws into its
			// empty catch, and every size stays 0.
			mGetPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class,
					IPackageStatsObserver.class);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		for (PackageInfo packageinfo : packageinfos) {
			AppInfo appinfo = new AppInfo();
			Drawable icon = packageinfo.applicationInfo.loadIcon(pm);
			appinfo.setIcon(icon);
			int flags = packageinfo.applicationInfo.flags;
			appinfo.setUid(packageinfo.applicationInfo.uid);
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				appinfo.setSystemApp(true);
			} else {
				appinfo.setSystemApp(false);
			}
			// canMoveToSdcard is true only when FLAG_EXTERNAL_STORAGE is clear.
			if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				appinfo.setCanMoveToSdcard(false);
			} else {
				appinfo.setCanMoveToSdcard(true);
			}
			String appname = packageinfo.applicationInfo.loadLabel(pm).toString();
			appinfo.setAppName(appname);
			String packageName = packageinfo.packageName;
			appinfo.setPackageName(packageName);
			String version = packageinfo.versionName;
			appinfo.setVersionName(version);
			try {
				// Sizes arrive asynchronously. Until then getSize returns 0 and the row shows "0
				// B".
				mGetPackageSizeInfoMethod.invoke(getPackageManager(), packageName, new PackageSizeObserver(this,
						appinfo));
			} catch (Exception e) {
			}
			// Packages with FLAG_SYSTEM go to systemAppInfos; all others go to userAppInfos.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				appinfo.setSystemApp(true);
				systemAppInfos.add(appinfo);
			} else {
				appinfo.setSystemApp(false);
				userAppInfos.add(appinfo);

			}

		}
		appinfos.clear();
		// The user tab is the one shown first.
		appinfos.addAll(userAppInfos);
	}

	@Override
	public void onBackPressed() {
		// The literal is on the left of each equals, so a missing "from" extra (null) takes the
		// default back behavior.
		if ("toolbar".equals(fromFlag) || "lock".equals(fromFlag) || "deskop".equals(fromFlag)) {
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and
			// the start is marked with from="onback".
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from","onback");
			startActivity(intent);
			this.finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_user);
		fromFlag = getIntent().getStringExtra("from");
		appinfos = new ArrayList<AppInfo>();
		userAppInfos = new ArrayList<AppInfo>();
		systemAppInfos = new ArrayList<AppInfo>();

		findApp();
		mListView = (ListView) findViewById(R.id.lv);
		userApps = (TextView) findViewById(R.id.userApps);
		systemApps = (TextView) findViewById(R.id.systemApps);
		userApps.setOnClickListener(this);
		systemApps.setOnClickListener(this);
		// The adapter keeps appinfos itself, so later clear and addAll on that list appear after
		// notifyDataSetChanged.
		adapter = new AppListAdapter(UserActivity.this, appinfos);
		mListView.setAdapter(adapter);
		findViewById(2131165442).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131165442:
			finish();
			break;
		case R.id.userApps:
			findViewById(R.id.userPoint).setVisibility(View.VISIBLE);
			findViewById(R.id.systemPoint).setVisibility(View.INVISIBLE);
			// The tabs refill appinfos in place rather than creating a new list, because the
			// adapter holds this exact list.
			appinfos.clear();
			appinfos.addAll(userAppInfos);
			adapter.notifyDataSetChanged();
			break;
		case R.id.systemApps:
			findViewById(R.id.userPoint).setVisibility(View.INVISIBLE);
			findViewById(R.id.systemPoint).setVisibility(View.VISIBLE);
			appinfos.clear();
			appinfos.addAll(systemAppInfos);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
