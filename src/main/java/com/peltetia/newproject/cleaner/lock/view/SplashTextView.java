/*
 * Draws its text with a light band that sweeps across it. onSizeChanged builds a three-color
 * horizontal gradient as wide as the view and installs it as the paint's shader. onDraw then
 * shifts that gradient by a fifth of the width through a translation matrix and schedules the next
 * frame 200 ms later. The view's size comes from onMeasure's fixed 200 px rule, not from the text.
 */
package com.peltetia.newproject.cleaner.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

public class SplashTextView extends TextView {

    private Matrix gradientMatrix;
    private int offset;
    private int textWidth;
    private TextPaint paint;
    private LinearGradient gradient;

    public SplashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Exact specs are used as given; AT_MOST is capped at 200 px and UNSPECIFIED becomes 200, e.g.
     * AT_MOST 150 gives 150 and AT_MOST 500 gives 200. measureWidth applies the same rule.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(200, specSize);
            } else {
                specSize = 200;
            }
        }
        return specSize;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(200, specSize);
            } else {
                specSize = 200;
            }
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientMatrix != null) {
            // 这里就是控制扫光扫到尽头
            offset += textWidth / 5;
            if (offset > textWidth * 2) {
                offset = -textWidth;
            }

            gradientMatrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(gradientMatrix);
            // Each draw schedules the next, so the sweep keeps running for as long as the view
            // keeps drawing.
            postInvalidateDelayed(200); // 控制扫光速度
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zero check builds the gradient only once, the first time a positive measured width
        // is known; until then gradientMatrix stays null and onDraw skips the sweep.
        if (textWidth == 0) {
            textWidth = getMeasuredWidth();
            if (textWidth > 0) {
                paint = getPaint();
                // 设置渐变效果
                gradient = new LinearGradient(0, 0, textWidth, 0, new int[]{
                        getResources().getColor(R.color.splash_text_clean),
                        getResources().getColor(R.color.splash_text_line),
                        getResources().getColor(R.color.splash_text_clean)}, null,
                        Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                gradientMatrix = new Matrix();
            }
        }
    }

}
