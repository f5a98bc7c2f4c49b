/*
 * Frame callback for a staggered slide-out. On each frame it moves every listed view left by the
 * animated value, less 200 per position. Once the value reaches endValue, it cancels the animator
 * and lets the owning ResultAnimationRunnable update the activity state.
 */
package com.peltetia.newproject.cleaner.junk;

import ads.AnimationFrameListener;
import ads.AnimationItem;

import android.view.View;

import java.util.ArrayList;

class TranslateUpdateListener implements AnimationFrameListener {

	final ResultAnimationRunnable owner;

	private final int endValue;
	private final ArrayList views;
	private final AnimationItem animator;
	
	TranslateUpdateListener(ResultAnimationRunnable runnable, ArrayList views, int endValue, AnimationItem animator) {
		this.owner = runnable;
		this.views = views;
		this.endValue = endValue;
		this.animator = animator;
	}

	@Override
	public void onAnimationFrame(AnimationItem animation) {
		int value = (Integer) animation.getAnimatedValue();
		// each view starts sliding 200 units after the previous one
		for (int i = 0; i < views.size(); i++) {
			// At value 500, view 0 moves 500 left, view 1 moves 300 and view 2 moves 100; view 3
			// waits until the value passes 600.
			int deltaValue = value - (i * 200);
			if (deltaValue > 0) {
				View view = (View) views.get(i);
				if (view != null) {
					view.setTranslationX(-deltaValue);
				}
			}
		}
		// Compares with >= because frames can step past endValue instead of landing on it exactly.
		if (value >= endValue) {
			animator.cancel();
			
			owner.updateActivityState();
		}
	}
	
}
