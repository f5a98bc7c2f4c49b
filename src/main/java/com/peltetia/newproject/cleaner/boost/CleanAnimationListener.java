/*
 * Animator callback that slides a list of row views left in a staggered wave, then opens the
 * result page once the animated offset reaches the given width.
 */
package com.peltetia.newproject.cleaner.boost;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

class CleanAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final CleanSelectedRunnable owner;
	private final ArrayList cleanViews;
	private final int width;
	private final ValueAnimator animator;
	CleanAnimationListener(CleanSelectedRunnable owner, ArrayList cleanViews, int width, ValueAnimator animator) {
		this.owner = owner;
		this.cleanViews = cleanViews;
		this.width = width;
		this.animator = animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int offset = (Integer) animation.getAnimatedValue();
		// each view starts sliding out 200px after the previous one
		for(int i = 0; i < cleanViews.size(); i++){
			// Worked example: at offset 450, row 0 sits at -450, row 1 at -250 and row 2 at -50,
			// while row 3 is left untouched.
			int rowOffset = offset - 200 * i;
			if(rowOffset <= 0){
				continue;
			}
			View row = (View) cleanViews.get(i);
			if(row != null){
				row.setTranslationX(-rowOffset);
			}
		}
		if(offset >= width){
			// Cancelling first stops later frames from reaching openResultPage again.
			animator.cancel();
			owner.activity.openResultPage();
		}
	}
}
