/*
 * Spawns animated flower images. setFlowerDrawable renders a drawable to a bitmap, adds an
 * ImageView of that size at the bottom center of this layout, and starts two animations on it at
 * once. A 500 ms set grows alpha and both scales from 0.2 to 1. A 3000 ms path animator runs
 * PointF values built by BezierEvaluator from a random point in the middle of the screen down to
 * its bottom edge, and FlowerPathUpdater moves and fades the view on each frame. The constructors
 * fill in the screen size, the Random and the interpolator table that createPathAnimator reads.
 */
package com.peltetia.newproject.cleaner.common.view;

import ads.AnimationItem;
import ads.AnimatorSetCompat;
import ads.ObjectAnimatorCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class BezierFlowerView extends RelativeLayout {
    private int imageWidth;
    private int imageHeight;
    private Random random;
    private RelativeLayout.LayoutParams imageParams;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private  Interpolator[] interpolators;
    private Interpolator decelerateInterpolator = new DecelerateInterpolator() ;
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private WindowManager windowManager;
    private int screenHeight;
    private int screenWidth;
    private int measuredWidth;
    private int measuredHeight;


    public BezierFlowerView(Context context) {
        this(context, null);
    }

    public BezierFlowerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * This and the four-argument constructor read the screen size, and the path points in
     * createPathAnimator are computed in screen pixels from it.
     */
    public BezierFlowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        initInterpolators();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BezierFlowerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        initInterpolators();
    }


    /**
     * Builds a set, without starting it, that plays alpha, scaleX and scaleY from 0.2 to 1
     * together on the target over 500 ms.
     */
    private AnimatorSetCompat createFadeScaleAnimator(View target) {
        ObjectAnimatorCompat alphaAnimator = ObjectAnimatorCompat.ofFloat(target, "alpha", new float[] { 0.2f, 1f });

        ObjectAnimatorCompat scaleXAnimator = ObjectAnimatorCompat.ofFloat(target, "scaleX", new float[] { 0.2f, 1f });

        ObjectAnimatorCompat scaleYAnimator = ObjectAnimatorCompat.ofFloat(target, "scaleY", new float[] { 0.2f, 1f });

        AnimatorSetCompat set = new AnimatorSetCompat();
        set.setDuration(500);
        set.setTarget(target);
        set.playTogether(alphaAnimator,scaleXAnimator,scaleYAnimator);
        return set;
    }


    /**
     * Rasterizes the drawable at its intrinsic size. A drawable with no intrinsic size reports -1,
     * which Bitmap.createBitmap rejects. Opaque drawables get RGB_565, which has no alpha channel,
     * and all others get ARGB_8888 so transparency is kept.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * Fills the four-slot interpolator table and creates the Random. Both constructors call it,
     * because createPathAnimator indexes the table and draws from the Random.
     */
    private void initInterpolators() {
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        random = new Random();
    }

    private AnimationItem createPathAnimator(View target) {
        // x falls in the middle two thirds of the screen width. For width 1080 it is 180 plus
        // nextInt(720), so 180 to 899, and the start, end and both control points are placed from
        // it.
        int x = screenWidth/6 + random.nextInt(4 * screenWidth / 6);
        // Start y is half the screen height plus up to a fifth of the width, so for 1080 by 1920
        // it runs from 960 to 1175. nextInt needs a positive bound, so this throws when the width
        // is under 5 px.
        PointF startF = new PointF(x, random.nextInt(screenWidth/5) + 1 * screenHeight / 2);
        // The control points sit screenHeight/10 to either side of x and lower on screen; for
        // height 1920, control2 is at y 1536 to 1855 and control1 at y 1440 to 1759.
        PointF control2 = new PointF(x - (screenHeight / 10), 4 * screenHeight / 5 + random.nextInt(screenHeight/6));
        PointF control1 = new PointF(x + screenHeight/10, 3 * screenHeight / 4 + random.nextInt(screenHeight/6));
        // The path ends straight below x, at y equal to the full screen height.
        PointF endF = new PointF(x, screenHeight);

        BezierEvaluator evaluator = new BezierEvaluator(this,control1, control2);
        // The animator produces PointF values from the evaluator between startF and endF, and
        // FlowerPathUpdater casts and reads them on each frame.
        AnimationItem pathAnimator = AnimationItem.ofObject(evaluator, startF, endF);

        pathAnimator.addFrameListener(new FlowerPathUpdater(this,target));
        // Index 3 holds the accelerate-decelerate interpolator, so the flower moves slowly at both
        // ends of its 3000 ms run.
        pathAnimator.setInterpolator(interpolators[3]);
        pathAnimator.setTarget(target);
        pathAnimator.setDuration(3000);
        return pathAnimator;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setFlowerDrawable(Context context, Drawable drawable) {
        // A null drawable adds no view and starts no animation.
        if (drawable == null) return;
        final Bitmap bitmap = drawableToBitmap(drawable);
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // These rules only set the view's first spot; after that the path animator moves it by
        // setting its x and y on each frame.
        imageParams.addRule(CENTER_HORIZONTAL,TRUE);
        imageParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        final ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(imageParams);

        addView(imageView);

        AnimatorSetCompat animatorSet = createFadeScaleAnimator(imageView);
        animatorSet.start();
        AnimationItem animator = createPathAnimator(imageView);
        animator.addListener(new FlowerAnimatorListener(this,imageView));
        animator.start();

    }


}
