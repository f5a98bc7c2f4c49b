package com.peltetia.newproject.cleaner.main;

import com.newclean.ads.internal.service.AdCacheService;

/**
 * Reposts itself every 1000 ms, re-showing ad slot 1 until removed from contentHolder's queue.
 */
class MainAdRefreshTask implements Runnable {
    final MainActivity activity;
    MainAdRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdCacheService.showAd(1, activity.contentHolder);

		this.activity.contentHolder.postDelayed(this, 1000);
    }
}
