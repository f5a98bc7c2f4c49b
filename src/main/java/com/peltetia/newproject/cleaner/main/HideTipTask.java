/*
 * Hides the result screen's tip layout; CleanResultActivity posts it 1200 ms after setup.
 */
package com.peltetia.newproject.cleaner.main;

import android.view.View;

class HideTipTask implements Runnable {
    final CleanResultActivity activity;

    HideTipTask(CleanResultActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipLayout.setVisibility(View.GONE);
    }
}
