/*
 * Links the end of the shortcut circle animation to the next screen. It starts
 * QuickFinishActivity, finishes ShortCutActivity and suppresses the transition. Repeat and start
 * events are ignored.
 */
package com.peltetia.newproject.cleaner.main;

import android.content.Intent;
import android.view.animation.Animation;

import com.peltetia.newproject.cleaner.common.QuickFinishActivity;

class ShortCutAnimationListener implements Animation.AnimationListener {
    final ShortCutActivity activity;
    ShortCutAnimationListener(ShortCutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startActivity(new Intent(activity, QuickFinishActivity.class));
        activity.finish();
		// Called after finish so the closing transition has no animation.
		activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
