/*
 * Advances the guide screen once the interstitial ad closes.
 */
package com.peltetia.newproject.cleaner.main;

import ads.InterstitialListener;

class GuideAdCallback implements InterstitialListener {
    final GuideAdCheckTask task;
    GuideAdCallback(GuideAdCheckTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        task.activity.navigateNext();
    }
}
