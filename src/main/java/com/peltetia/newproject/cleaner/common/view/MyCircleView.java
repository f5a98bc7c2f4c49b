/*
 * Draws a white ring with a large title centered in it and a smaller subtitle below, all on a
 * transparent background. onSizeChanged fixes the center and radius that onDraw uses. onDraw
 * applies the current text sizes to the paints before each draw. The setters store a value and
 * invalidate, so a change shows on the next draw.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class MyCircleView extends View {
    private Paint circlePaint;
    private TextPaint titlePaint;
    private TextPaint subTextPaint;
    private int strokeWidth;
    private int padding;
    private int radius;
    private int centerX;
    private int centerY;
    private float titleSize;
    private float subSize;
    private String title;
    private String subTitle;

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MyCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public MyCircleView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Returns bottom minus top of the font metrics, the full extent the font can reach, which is
     * at least as tall as ascent plus descent.
     */
    private float getTextHeight(TextPaint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    private float measureTextWidth(TextPaint textPaint, String text) {
        return textPaint.measureText(text);
    }

    private int measureSize(int measureSpec) {
        // Without a constraint the size is 200 px. EXACTLY uses the given size, and AT_MOST takes
        // the smaller of 200 and the given size, so AT_MOST 150 gives 150.
        int result = 200;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(200, size);
        }

        return result;
    }

    private void initPaints() {
        padding = 10;
        strokeWidth = 3;
        titleSize = 100;
        subSize = 50f;
        title = "";
        subTitle = "";
        setBackgroundColor(Color.TRANSPARENT);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);

        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.WHITE);

        subTextPaint = new TextPaint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        titlePaint.setTextSize(titleSize);
        // The title is centered horizontally by subtracting half its width from centerX. Its
        // baseline sits a quarter of the line height below the center, which puts it near the
        // vertical middle.
        canvas.drawText(title, centerX - measureTextWidth(titlePaint, title) / 2, centerY + getTextHeight(titlePaint) / 4,
                        titlePaint);
        subTextPaint.setTextSize(subSize);
        // The subtitle baseline sits one subtitle line, a quarter title line and radius/6 below
        // the center. radius/6 is integer division, so radius 90 adds 15 px.
        canvas.drawText(subTitle, centerX - measureTextWidth(subTextPaint, subTitle) / 2, centerY + getTextHeight(subTextPaint)
                        + getTextHeight(titlePaint) / 4 + radius / 6,
                        subTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // Center and radius come from the shorter side, so the circle sits in the view's left or
        // top square. A 300 by 200 view gets center (100, 100) and radius 100 - 10 = 90.
        centerX = centerY = (int)Math.min(w,h)/2;
        radius = centerX - padding;

    }

    public void setSubSize(float subSize) {
        this.subSize = subSize;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        invalidate();
    }
}
