/*
 * When run, hides the activity's bottomBar with GONE, so it also stops taking layout space.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

class HideViewRunnable implements Runnable {

    HideViewRunnable(JCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bottomBar.setVisibility(View.GONE);
    }

    final JCActivity activity;

}
