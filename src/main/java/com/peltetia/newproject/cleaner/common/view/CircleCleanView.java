/*
 * Draws a circular sweep: an arc that starts at 12 o'clock and runs clockwise by sweepAngle, plus
 * a dot on the circle at the current angle. Each onDraw recomputes the geometry from the view size
 * and then reapplies the paints, because the stroke width scales with the radius. animateToAngle
 * and startSpin hand the motion to AngleAnimation and SpinAnimation. The package-private angle and
 * state fields can be changed from anywhere in the package.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class CircleCleanView extends View {
    private static final String TAG = CircleCleanView.class.getSimpleName();
    private float centerX;// 绘制圆心
    private float centerY;
    private float radius; // 绘制 半径
    private int dotRadius;  // 圆点的半径
    private int strokeWidth;  // 圆周的宽度
    private float left;// 左上 右下坐标
    private float top;
    private float right;
    private float bottom;
    float sweepAngle = 0; //  摇表扫描区域的的角度
    float targetAngle; // 动画未进行时圆点所在的角度
    private float currentX; // 圆圈 圆点坐标
    private float currentY;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int arcColor = this.getResources().getColor(2131296319);
    private SpinAnimation spinAnimation;
    CompletionListener completionListener;

    boolean isDone = false;
    boolean isAnimating = false;
    public CircleCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    /**
     * Fits the circle into 90% of the shorter side. For a 400 by 300 view that gives radius 270/2
     * = 135 centered at (200, 150), with dot radius 9 and stroke width 4 after truncation.
     */
    private void updateBounds() {
        int wPadding = (int) (getWidth() * 0.9);
        int hPadding = (int) (getHeight() * 0.9);
        wPadding = (wPadding > hPadding) ? hPadding : wPadding;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = wPadding / 2;
        dotRadius = (int) (radius * 0.07);
        strokeWidth = (int) (radius * 0.03);
        left = centerX - radius;
        right = centerX + radius;
        top = centerY - radius;
        bottom = centerY + radius;
    }

    private void drawProgressArc(Canvas canvas) {
        canvas.drawArc(new RectF(left, top, right, bottom), -90, sweepAngle, false, arcPaint);
    }

    /**
     * At construction strokeWidth is still 0, which draws a hairline, until onDraw calls this
     * again after updateBounds.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initPaints() {
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE); // 环形 结构
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setColor(this.getResources().getColor(2131296319));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void drawDot(Canvas canvas) {
        float tempSweepAngle;
        // While animating, the dot follows sweepAngle; otherwise it rests at targetAngle.
        if (isAnimating) {
            tempSweepAngle = sweepAngle;
        } else {
            tempSweepAngle = targetAngle;
        }
        // Using sin(a) for x and sin(a - 90°), which is -cos(a), for y puts angle 0 at the top and
        // 90 at the right. This matches the arc, which starts at -90 and sweeps clockwise.
        currentX = centerX + (radius * (float) Math.sin(Math.toRadians(tempSweepAngle)));
        currentY = centerY + (radius * (float) Math.sin(Math.toRadians(tempSweepAngle) - Math.PI / 2));
        canvas.drawCircle(currentX, currentY, dotRadius, dotPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBounds();
        initPaints();
        drawProgressArc(canvas);
        drawDot(canvas);
    }

    public void animateToAngle(int targetAngle, Animation.AnimationListener listener) {
        // Both angles are set to the target before the 4000 ms AngleAnimation starts.
        this.sweepAngle = targetAngle;
        this.targetAngle = targetAngle ;
        this.isAnimating = true;

        AngleAnimation rotateAnimation = new AngleAnimation(this, targetAngle, 4000L);
        rotateAnimation.setAnimationListener(listener);
        startAnimation(rotateAnimation);

    }

    public void startSpin(CompletionListener listener) {
        // Only the first call starts a spin. Once spinAnimation is set, later calls and their
        // listeners are ignored.
        if (spinAnimation == null) {
            spinAnimation = new SpinAnimation(this, 4500L, listener);
            startAnimation(spinAnimation);
        }
    }
}
