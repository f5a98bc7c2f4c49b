/*
 * Each frame writes sweepAngle and isAnimating straight into the CircleCleanView and invalidates
 * it so onDraw repaints. The angle scales with interpolated time: a target of 270 at time 0.5
 * gives 135.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Sweeps the circle's arc from 0 to the target angle over the duration, then stops the dot
 * following the arc.
 */
public class AngleAnimation extends Animation {
    private final CircleCleanView view;
    private final int targetAngle;

    public AngleAnimation(CircleCleanView view, int targetAngle, long durationMillis) {
        this.view = view;
        this.targetAngle = targetAngle;
        setDuration(durationMillis);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.sweepAngle = targetAngle * interpolatedTime;
        // isAnimating is cleared only on the last frame; nothing here sets it true.
        if (interpolatedTime >= 1.0f) {
            view.isAnimating = false;
        }
        view.invalidate();
    }
}
