/*
 * Click handler for one app row that starts the system uninstall flow for that row's package.
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The row's action: asks the system to uninstall the row's package.
 */
class AppActionClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppInfo item;

	AppActionClickListener(AppListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DELETE with a package: URI asks the system to confirm and uninstall; the
		// adapter's context starts it.
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName()));
		adapter.context.startActivity(intent);
	}
}
