/*
 * Inflates a layout once at creation. Each show adds it to the window manager at the bottom centre
 * and removes it after the duration on the main looper.
 */
package com.news.boost.clean.ass;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A hint shown above other apps (the settings page the user is sent to) for a given time. It
 * needs the overlay permission; without it the hint is not shown.
 */
public class OverlayToast {
	private final WindowManager windowManager;
	private final View view;
	private final long duration;

	private OverlayToast(Context context, int layoutRes, long duration) {
		// Uses the application context's window manager, so the overlay does not depend on the
		// calling activity's window.
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Inflated with no parent, so the window params set in show decide its size.
		view = LayoutInflater.from(context).inflate(layoutRes, null);
		this.duration = duration;
	}

	public static OverlayToast create(Context context, int layoutRes, long duration) {
		return new OverlayToast(context, layoutRes, duration);
	}

	public void show() {
		// Uses the overlay type from API 26 and the system alert type before that. The window
		// takes neither focus nor touches, so the page below stays usable.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		try {
			windowManager.addView(view, params);
		} catch (RuntimeException e) {
			// Adding fails, for example without the overlay permission. In that case no removal is
			// posted.
			return;
		}
		// Posted to the main looper, so the removal runs on the UI thread whichever thread called
		// show.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				windowManager.removeView(view);
			}
		}, duration);
	}
}
