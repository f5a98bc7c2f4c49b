/*
 * Works through a queue. The constructor copies the package list and, only if the service is on,
 * subscribes to EventBus and opens the first app. PowerAccessibilityService reads the static
 * target package set here, and after it goes back, an EchoEvent on the main thread pops the next
 * package. When the queue is empty, the guide clears the target, unsubscribes and has the activity
 * show its result page.
 */
package com.news.boost.clean.ass;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.common.PowerAccessibilityService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Force-stops the queued apps one by one through the accessibility service: it opens each app's
 * details page under request code 2, the service presses Force stop and goes back, and the
 * activity's EchoEvent opens the next one. After the last app the result page opens.
 */
public class AccessibilityGuide {
	private final PBActivity activity;
	private final ArrayList<String> packages;
	private final boolean enabled;

	public AccessibilityGuide(PBActivity activity, ArrayList<String> packages) {
		this.activity = activity;
		// Copied because openNext removes entries, and the caller's list must stay unchanged.
		this.packages = new ArrayList<String>(packages);
		// Read once, so turning the service on later does not wake this guide.
		enabled = PermissionHelper.isServiceEnabled(activity);
		if (enabled) {
			// Registered before the first openNext, so no EchoEvent can arrive before the guide is
			// listening.
			EventBus.getDefault().register(this);
			openNext();
		}
	}

	/**
	 * False when the service is off; the caller then goes on without the force stop.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EchoEvent event) {
		// Other actions are ignored.
		if ("action_open_defailtact".equals(event.getAction())) {
			openNext();
		}
	}

	private void openNext() {
		// An empty starting list goes straight to the result page.
		if (packages.isEmpty()) {
			// Cleared so the service stops acting on settings pages.
			PowerAccessibilityService.setTargetPackage(null);
			EventBus.getDefault().unregister(this);
			activity.openResultPage();
			return;
		}
		// Taken from the front, so apps are stopped in the order given.
		String packageName = packages.remove(0);
		// Set before the page opens, so the service knows which app it is working on.
		PowerAccessibilityService.setTargetPackage(packageName);
		activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", packageName, null)), 2);
	}
}
