/*
 * Draws a 240-degree gauge that opens at the bottom. It shows a blue track from 150° to 390°, a
 * white progress arc and bright ticks up to sweepAngle, dim ticks beyond it, a pointer from the
 * center, an indicator bitmap on the track and a text line. Angles follow the canvas convention,
 * clockwise from 3 o'clock, and polarToPoint turns them into points. onSizeChanged sets the center
 * and radii that every draw helper uses. setSweepAngle and setDesc store a value and redraw.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class MyDialView extends View {
    private Paint pointerPaint; //指针画笔
    private Paint tickPaint;//刻度画笔
    private TextPaint textPaint;//内容文字画笔
    private Paint trackPaint;//进度条画笔
    private Paint bitmapPaint;//图片画笔

    private int centerX;//圆心X坐标
    private int centerY;//圆心Y坐标
    private int radius;//半径
    private int radiusY;//半径
    private int sweepAngle;//进度条扫过的角度
    private String desc ;//仪表中间的字

    public MyDialView(Context context) {
        super(context);
        initPaints();
    }

    public MyDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MyDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawPointer(Canvas canvas) {
        // The pointer starts 10 px out, at the edge of the 10 px hub circle, and reaches three
        // quarters of the radius. It and the progress arc are drawn only for sweepAngle 0 to 240.
        canvas.drawCircle(centerX,centerY,10,pointerPaint);
        if (sweepAngle>=0&&sweepAngle<=240) {
            Point startPoint = polarToPoint(centerX,centerY,150+sweepAngle,10);
            Point endPoint = polarToPoint(centerX,centerY,150+sweepAngle,radius*3/4);
            canvas.drawLine(startPoint.x,startPoint.y,endPoint.x,endPoint.y,pointerPaint);
        }

    }

    private void drawTrack(Canvas canvas) {
        // The same paint draws both arcs, so its color is set again before each one.
        trackPaint.setColor(0xFF0969D4);
        canvas.drawArc(new RectF(centerX -radius,centerY -radiusY,centerX +radius,centerY +radiusY),150,240,false,trackPaint);
        if (sweepAngle>=0&&sweepAngle<=240) {
            trackPaint.setColor(0xffffffff);
            canvas.drawArc(new RectF(centerX -radius,centerY -radiusY,centerX +radius,centerY +radiusY),150,sweepAngle,false,trackPaint);
        }

    }

    private void drawDesc(Canvas canvas) {
        // Only the y of the 150° track point is used, as the text baseline: centerY + radius·sin
        // 150° = centerY + radius/2. The x value centers the text.
        Point textPoint = polarToPoint(centerX, centerY, 150, radius);
        canvas.drawText(desc,centerX-measureDescWidth(desc)/2,textPoint.y,textPaint);
    }

    private float measureDescWidth(String desc) {
        return textPaint.measureText(desc);
    }


    private int measureSize(int measureSpec) {
        // Returns 500 px when unconstrained. EXACTLY takes the spec size, and AT_MOST takes the
        // smaller of 500 and the spec size.
        int result = 500;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(500, size);
        }
        return result;
    }

    //将极坐标转化为直角坐标系上的点
    private Point polarToPoint(double centerX, double centerY, int angle, int radius) {
        // Results are truncated to int. Center (250, 250), angle 150 and radius 100 give x = 250 −
        // 86.6 → 163 and y = 250 + 50 = 300.
        int x0 = (int) (radius * Math.cos(Math.PI * angle / 180) + centerX);
        int y0 = (int) (radius * Math.sin(Math.PI * angle / 180) + centerY);

        return new Point(x0, y0);
    }

    private void initPaints() {
        //指针画笔
        pointerPaint = new Paint();
        pointerPaint.setColor(0xffffffff);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setStyle(Paint.Style.STROKE);

        //刻度画笔
        tickPaint = new Paint();
        tickPaint.setColor(0x88ffffff);
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(2);


        trackPaint = new Paint();
        trackPaint.setColor(0xFF0969D4);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(5);
        trackPaint.setStyle(Paint.Style.STROKE);//轨道画笔


        //文本画笔
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(50);

        desc = "---GB/---GB";

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

    }

    private void drawIcon(Canvas canvas) {
        // The bitmap is centered on the track point at the current angle, marking where the
        // progress ends.
        Bitmap indicator = BitmapFactory.decodeResource(getResources(),2130837655);
        Point pointPosition = polarToPoint(centerX,centerY,150+sweepAngle,radius);
        canvas.drawBitmap(indicator,pointPosition.x - indicator.getWidth()/2,pointPosition.y - indicator.getHeight()/2,bitmapPaint);
    }

    private void drawTicks(Canvas canvas) {
        tickPaint.setColor(0xffffffff);
        // Draws bright ticks every 4° from 150° up to 150 + sweepAngle, between 5/6 and 9/10 of
        // the radius. For sweepAngle 8 they fall at 150, 154 and 158.
        for (int i=150;i<=150+sweepAngle;i+=4) {
            Point s = polarToPoint(centerX,centerY,i,radius*5/6);
            Point e = polarToPoint(centerX,centerY,i,radius*9/10);
            canvas.drawLine(s.x,s.y,e.x,e.y,tickPaint);
        }

        tickPaint.setColor(0x88ffffff);
        // Dim ticks resume 4° past the sweep. For sweepAngle 8 they run 162, 166 and on to 390.
        for (int i=150+sweepAngle+4;i<=390;i+=4) {
            Point s = polarToPoint(centerX,centerY,i,radius*5/6);
            Point e = polarToPoint(centerX,centerY,i,radius*9/10);
            canvas.drawLine(s.x,s.y,e.x,e.y,tickPaint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each helper paints over the ones before it, so the indicator bitmap, drawn last, ends up
        // on top.
        drawPointer(canvas);
        drawTicks(canvas);
        drawTrack(canvas);
        drawDesc(canvas);
        drawIcon(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both center coordinates and both radii come from the width alone. Width 500 gives center
        // (250, 250) and radius 250 − 500/30 = 250 − 16 = 234.
        centerX = w/2;
        centerY = w/2;
        radius = w/2 - 2*centerX/30;
        radiusY = w/2 - 2*centerX/30;
    }

    public void setDesc(String tmpDesc){
        desc = tmpDesc;
        this.invalidate();
    }

    public void setSweepAngle(int tmpAngle) {
        sweepAngle = tmpAngle;
        this.invalidate();
    }
}
