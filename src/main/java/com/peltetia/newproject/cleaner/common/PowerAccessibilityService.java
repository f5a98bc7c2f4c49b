/*
 * Runs a two-step state machine for each target. With stopPressed false it looks for a Force stop
 * node and clicks it, and with it true it waits for the dialog's positive button. Every event
 * rechecks the active window, so the flow moves on as pages change. Failures, a disabled button or
 * an interruption, post the package to a handler thread, and every path ends in finishTarget,
 * which clears the state and goes back.
 */
package com.peltetia.newproject.cleaner.common;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * The boost's accessibility service. While AccessibilityGuide has a target package, it presses
 * Force stop on that app's details page, confirms, and goes back. A package whose Force stop
 * cannot be pressed is reported to the stats server. When it connects it broadcasts that it can
 * do this.
 */
public class PowerAccessibilityService extends AccessibilityService {

	public static final String ACTION_CAN_DO = "com.news.boost.clean.action_can_do";

	/**
	 * Static so AccessibilityGuide can set it without a reference to the service. Null means idle.
	 */
	private static String targetPackage;

	private Handler reportHandler;
	/**
	 * True between the Force stop click and the confirm click.
	 */
	private boolean stopPressed = false;

	public static void registerCanDoReceiver(Context context, BroadcastReceiver receiver) {
		// The caller must later pass the same receiver to unregisterCanDoReceiver on the same
		// context.
		context.registerReceiver(receiver, new IntentFilter(ACTION_CAN_DO));
	}

	public static void unregisterCanDoReceiver(Context context, BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
	}

	/**
	 * The package whose details page is opened next; null when there is none.
	 */
	public static void setTargetPackage(String packageName) {
		targetPackage = packageName;
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// The report is an HTTP call, so it runs on its own looper.
		HandlerThread thread = new HandlerThread("FailedBoostReporter");
		thread.start();
		reportHandler = new Handler(thread.getLooper(), new FailedBoostReporter(this));
		// Sent after the handler exists, so a report can be posted as soon as a listener reacts.
		sendBroadcast(new Intent(ACTION_CAN_DO));
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		AccessibilityNodeInfo root = getRootInActiveWindow();
		// Events with no target or no window are ignored.
		if (targetPackage == null || root == null) {
			return;
		}
		if (!stopPressed) {
			// Text matching finds nodes containing this text, ignoring case, and the first match
			// is used.
			AccessibilityNodeInfo button = findNode(root.findAccessibilityNodeInfosByText("Force stop"));
			if (button == null) {
				// The page may not be drawn yet. A later event tries again.
				return;
			}
			if (button.isEnabled()) {
				button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				stopPressed = true;
			} else {
				// Message 0, with the package as its object, goes to FailedBoostReporter.
				reportHandler.obtainMessage(0, targetPackage).sendToTarget();
				finishTarget();
			}
		} else {
			// The confirmation dialog's positive button.
			AccessibilityNodeInfo ok = findNode(root.findAccessibilityNodeInfosByViewId("android:id/button1"));
			// Until the dialog appears, events in this state do nothing.
			if (ok != null) {
				ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				finishTarget();
			}
		}
	}

	@Override
	public void onInterrupt() {
		// Only a target that is still active is reported.
		if (targetPackage != null) {
			reportHandler.obtainMessage(0, targetPackage).sendToTarget();
			finishTarget();
		}
	}

	private static AccessibilityNodeInfo findNode(List<AccessibilityNodeInfo> nodes) {
		// A null list and an empty list both count as not found.
		return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
	}

	/**
	 * Going back returns to the boost screen, which then asks for the next package.
	 */
	private void finishTarget() {
		// Cleared before going back, so the events that the back press causes are ignored.
		targetPackage = null;
		stopPressed = false;
		performGlobalAction(GLOBAL_ACTION_BACK);
	}
}
