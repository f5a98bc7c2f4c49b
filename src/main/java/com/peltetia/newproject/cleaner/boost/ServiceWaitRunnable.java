/*
 * Background loop for PBActivity that starts NewCleanerLocalService and posts a JunkRequestEvent
 * every 200 ms until asyncFinished or destroyed is set, then posts a ScanRequestEvent.
 */
package com.peltetia.newproject.cleaner.boost;

import android.content.Intent;
import android.os.SystemClock;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.junk.model.JunkRequestEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanRequestEvent;

import org.greenrobot.eventbus.EventBus;

class ServiceWaitRunnable implements Runnable {
	final PBActivity activity;

	ServiceWaitRunnable(PBActivity pbactivity) {
		activity = pbactivity;
	}

	@Override
	public final void run() {
		// Sleeps in a loop, so running it on the main thread would block the UI until a flag
		// changes.
		do{
			// Flags are checked only before each sleep, so a flag set during a sleep still lets
			// one more service start and post happen.
			if(activity.asyncFinished || activity.destroyed){
				break;
			}
			SystemClock.sleep(200L);
			activity.startService(new Intent(activity, NewCleanerLocalService.class));
			EventBus.getDefault().post(new JunkRequestEvent());
		}while(true);
		// The sorted flag keeps ScanRequestEvent to a single post.
		if(!activity.sorted && !activity.destroyed){
			activity.sorted = true;
			EventBus.getDefault().post(new ScanRequestEvent());
		}
	}
}
