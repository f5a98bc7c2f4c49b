/*
 * Reacts to the end of the unlock icon animation. If an AppPrefs flag is on, it hides the loading
 * view and shows the result dialog; otherwise it opens the finish screen and closes the activity.
 */
package com.peltetia.newproject.cleaner.lock.unlock;

import ads.AppPrefs;

import android.view.View;
import android.view.animation.Animation;

class UnLockAnimationListener implements Animation.AnimationListener {
    final UnLockCleanActivity activity;

    UnLockAnimationListener(UnLockCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (AppPrefs.isOutShowEnabled(activity.getApplicationContext())) {
            activity.loadingContainer.setVisibility(View.GONE);
            activity.showResultDialog();
        } else {
            if (activity.finishIntent != null)
                activity.startActivity(activity.finishIntent);
            // Detaches the finished animation from the icon before the activity closes.
            activity.iconView.clearAnimation();
            activity.finish();
        }
    }

}
