/*
 * Reads the secure setting that lists the enabled accessibility services and looks for this app's
 * service. requestPermission sends the user to its switch.
 */
package com.news.boost.clean.ass;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.peltetia.newproject.cleaner.common.PowerAccessibilityService;

/**
 * Whether the user has turned on the app's accessibility service, and the way to its switch.
 */
public class PermissionHelper {
	public static boolean isServiceEnabled(Context context) {
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// The setting is null or empty when no service is on.
		if (TextUtils.isEmpty(enabled)) {
			return false;
		}
		ComponentName service = new ComponentName(context, PowerAccessibilityService.class);
		// The setting is a colon-separated list of flattened component names.
		for (String name : enabled.split(":")) {
			// Compared as ComponentName, so the short and full class-name forms both match. An
			// entry that cannot be parsed gives null and does not match.
			if (service.equals(ComponentName.unflattenFromString(name))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the system accessibility settings; the caller learns of the return under requestCode.
	 */
	public static void requestPermission(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode);
	}
}
