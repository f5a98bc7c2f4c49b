/*
 * Runnable that tries to show interstitial slot 10 for the guide screen. If the show call returns
 * false it calls navigateNext at once; otherwise GuideAdCallback does that when the ad closes.
 */
package com.peltetia.newproject.cleaner.main;

import com.newclean.ads.internal.service.AdCacheService;

import java.lang.ref.WeakReference;

class GuideAdCheckTask implements Runnable {
    final GuideActivity activity;
	WeakReference<GuideActivity> activityRef = null;

    public GuideAdCheckTask(GuideActivity activity, GuideActivity ref) {
        this.activity = activity;
        activityRef = new WeakReference<GuideActivity>(ref);
    }

    @Override
    public void run() {
        // Does nothing if the weakly held activity was collected or is finishing.
        if (activityRef != null && activityRef.get() != null && (!activityRef.get().isFinishing())) {
            if (!AdCacheService.showInterstitialAd(10, activity.getApplicationContext(), new GuideAdCallback(this))) {
                activity.navigateNext();
            }
        }
    }
}
