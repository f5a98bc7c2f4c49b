/*
 * Animator listener that runs the given action when the animation ends; Animator also calls
 * onAnimationEnd after cancel, so a cancelled animation runs it too.
 */
package com.peltetia.newproject.cleaner.junk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunOnAnimationEnd extends AnimatorListenerAdapter {
	final JCActivity activity;
	
	private final Runnable action;
	
	RunOnAnimationEnd(JCActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		action.run();
	}
	
}
