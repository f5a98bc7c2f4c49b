/*
 * The constructor stores the listener on the view, so a later SpinAnimation on the same view
 * replaces it. Each frame sets sweepAngle to 360 times the time, 180 at half time, and keeps
 * isAnimating true until the last frame.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Spins the arc once round the circle over the duration, then marks the circle done and tells its
 * completion listener.
 */
public class SpinAnimation extends Animation {
    private final CircleCleanView view;

    public SpinAnimation(CircleCleanView view, long durationMillis, CompletionListener listener) {
        this.view = view;
        view.completionListener = listener;
        setDuration(durationMillis);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.isAnimating = interpolatedTime < 1.0f;
        view.sweepAngle = 360 * interpolatedTime;
        view.invalidate();
        // The isDone check keeps a repeated final frame from calling the listener twice.
        if (interpolatedTime >= 1.0f && !view.isDone) {
            view.isDone = true;
            if (view.completionListener != null) {
                view.completionListener.onComplete();
            }
        }
    }
}
