package com.peltetia.newproject.cleaner.junk;

import android.view.View;

/**
 * Runnable that makes the activity's cleanButton visible when it runs.
 */
class ShowViewRunnable implements Runnable {

    ShowViewRunnable(JCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cleanButton.setVisibility(View.VISIBLE);
    }

    final JCActivity activity;

}
