package com.peltetia.newproject.cleaner.junk;

import android.content.Intent;
import android.os.SystemClock;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.junk.model.JunkRequestEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanLoopDoneEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanRequestEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanTickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Must run off the main thread: it sleeps 200 ms per pass until both the junk engine and the
 * service have answered its pings.
 */
class ScanLoopRunnable implements Runnable {
	
	final JCActivity activity;
	
	ScanLoopRunnable(JCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 应用程序还未检测完操作
		while (!activity.scanReadyReceived || !activity.junkResponseReceived) {
			// Returns without posting ScanLoopDoneEvent once the result is on screen.
			if (activity.resultShown) {
				return;
			} else {
				SystemClock.sleep(200L);
				// The local service is started again on every pass.
				Intent service = new Intent(activity, NewCleanerLocalService.class);
				activity.startService(service);
				EventBus.getDefault().post(new ScanTickEvent());
				EventBus.getDefault().post(new JunkRequestEvent());
			}
		}
		EventBus.getDefault().post(new ScanLoopDoneEvent());
		// Cache scanning is requested only after the loop ends, and only if it has not already
		// finished.
		if (!JCActivity.cacheScanDone) {
			// 开始缓存检测
			EventBus.getDefault().post(new ScanRequestEvent());
		}
	}
	
}
