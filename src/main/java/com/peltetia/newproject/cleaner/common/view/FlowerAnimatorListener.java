/*
 * Each flower gets its own listener holding its ImageView; only the end callback is overridden,
 * and it removes that one child from the BezierFlowerView when its transition finishes.
 */
package com.peltetia.newproject.cleaner.common.view;

import ads.Transition;
import ads.TransitionAdapter;

import android.widget.ImageView;

/**
 * Removes a flower from the view once its path animation ends.
 */
class FlowerAnimatorListener extends TransitionAdapter {
    final BezierFlowerView flowerView;
    private final ImageView imageView;

    FlowerAnimatorListener(BezierFlowerView view, ImageView imageView) {
        flowerView = view;
        this.imageView = imageView;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        flowerView.removeView(imageView);
    }
}
