package com.peltetia.newproject.cleaner.boost;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Slides the visible cleaned rows left one after another, then opens the result page once the
 * value reaches width.
 */
class CleanAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final CleanSelectedRunnable owner;
	private final ArrayList cleanViews;
	private final int width;
	private final ValueAnimator obj;
	CleanAnimationListener(CleanSelectedRunnable t, ArrayList arraylist, int i, ValueAnimator valueanimator) {
		owner = t;
		cleanViews = arraylist;
		width = i;
		obj = valueanimator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int percent = (Integer) animation.getAnimatedValue();
		// each view starts sliding out 200px after the previous one
		for(int i = 0; i < cleanViews.size(); i++){
			// Row i moves only after the value passes 200*i. For example, at 500 row 0 is shifted
			// 500 px, row 2 100 px and row 3 not at all.
			int percent2 = percent - 200 * i;
			if(percent2 <= 0){
				continue;
			}
			View vv = (View) cleanViews.get(i);
			if(vv != null){
				vv.setTranslationX(-percent2);
			}
		}
		// width already includes the stagger, so the last row has travelled a full screen width by
		// now.
		if(percent >= width){
			obj.cancel();
			owner.activity.openResultPage();
		}
	}
}
