/*
 * When run, hides the owning AnimationRepeatListener's target view with GONE, reading which view
 * that is only at run time.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

class HideProgressRunnable implements Runnable {

    HideProgressRunnable(AnimationRepeatListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.targetView.setVisibility(View.GONE);
    }

    final AnimationRepeatListener owner;

}
