/*
 * Animation listener that reacts only to a repeat: it starts the slide-in-bottom animation on its
 * view, then posts a HideViewRunnable that sets that same view to GONE. The start and end
 * callbacks do nothing.
 */
package com.peltetia.newproject.cleaner.boost;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.peltetia.newproject.cleaner.R;

class RepeatAnimationListener implements Animation.AnimationListener{
	final PBActivity activity;
	View view;
	public RepeatAnimationListener(PBActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		view.startAnimation(AnimationUtils.loadAnimation(activity, 
				R.anim.abc_slide_in_bottom));
		view.post(new HideViewRunnable(this));
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
