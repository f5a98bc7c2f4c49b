/*
 * Switches JCActivity from scanning to results each time the scan animation repeats. It starts the
 * finishing rotation, queues a HideProgressRunnable on the target view and shows the bottom bar.
 * It also rescales the views, refreshes the size text and hides the select-all control.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.peltetia.newproject.cleaner.R;

class AnimationRepeatListener implements Animation.AnimationListener {

	View targetView;
	
	final JCActivity activity;
	
	public AnimationRepeatListener(JCActivity activity, View view) {
		this.activity = activity;
		targetView = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	/**
	 * These steps run on every repeat, so an animation that repeats more than once runs them again
	 * each cycle.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scan_rotate_finish);
		targetView.startAnimation(anim);
		targetView.post(new HideProgressRunnable(this));
		activity.showBottomBar();
		activity.scaleViews(0.6f, -4.0f);
		activity.updateSizeText();
		activity.findViewById(R.id.junk_select_all).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

}
