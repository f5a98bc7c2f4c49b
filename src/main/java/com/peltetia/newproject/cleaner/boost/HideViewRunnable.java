/*
 * Posted runnable that hides the view held by a RepeatAnimationListener by setting it to GONE,
 * which removes it from layout.
 */
package com.peltetia.newproject.cleaner.boost;

import android.view.View;

class HideViewRunnable implements Runnable {
	final RepeatAnimationListener parent;

	HideViewRunnable(RepeatAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.view.setVisibility(View.GONE);
	}
}
