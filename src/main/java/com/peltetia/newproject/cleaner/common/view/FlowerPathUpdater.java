/*
 * Per-frame listener for a flower's path animation. It reads the animator's current PointF and
 * moves the target view there. It then sets the view's alpha to 1 minus the animation fraction, so
 * the view goes from opaque at the start to transparent at the end.
 */
package com.peltetia.newproject.cleaner.common.view;

import ads.AnimationFrameListener;
import ads.AnimationItem;
import ads.ViewPropertyHelper;

import android.graphics.PointF;
import android.view.View;

class FlowerPathUpdater implements AnimationFrameListener {
    final BezierFlowerView flowerView;
    private View targetView;

    public FlowerPathUpdater(BezierFlowerView bezierFlowerView, View view) {
        flowerView = bezierFlowerView;
        targetView = view;
    }

    @Override
    public void onAnimationFrame(AnimationItem animator) {
        PointF pathPoint = (PointF) animator.getValue();
        ViewPropertyHelper.setX(targetView,pathPoint.x);
        ViewPropertyHelper.setY(targetView, pathPoint.y);
        ViewPropertyHelper.setAlpha(targetView, 1 - animator.getFraction());
    }
}
