/*
 * An animator calls evaluate each frame with its fraction and the animation's start and end
 * points; the two fixed control points bend the path between them, and each call returns a new
 * PointF.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Points of the cubic Bezier curve from the start value to the end value through two control
 * points.
 */
class BezierEvaluator implements TypeEvaluator<PointF> {
    final BezierFlowerView flowerView;
    private final PointF control1;
    private final PointF control2;

    BezierEvaluator(BezierFlowerView view, PointF control1, PointF control2) {
        flowerView = view;
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        PointF point = new PointF();
        // The Bernstein weights u^3, 3u^2t, 3ut^2 and t^3 sum to 1; at t 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125.
        point.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
        point.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
        return point;
    }
}
