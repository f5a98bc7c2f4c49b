/*
 * Abstract base for badge views: the constructor enables drawing, sets defaults, then applies the
 * background and text size, and subclasses supply the TextView and use createBadgeBitmap for the
 * shade. initFromAttributes runs inside this constructor, before any subclass constructor body, so
 * getTextView must return a view that already exists at that point.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Layout of a badge: a background, a text view the subclass supplies, and a progress shade drawn
 * over it from the gravity edge (badgeProgress 0 to 1; -1 draws none).
 */
public abstract class BaseBadgeLayout extends RelativeLayout {
    protected float badgeProgress;
    protected float defaultTextSize;
    protected int badgeGravity;
    protected int badgeSize;
    protected int backgroundResId;

    public BaseBadgeLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
        // A layout draws nothing of its own unless told to, and the badge is drawn in onDraw.
        setWillNotDraw(false);
        initDefaults();
        initFromAttributes(attributes);
    }

    public abstract TextView getTextView();

    protected void initDefaults() {
        // -1 lies below the clamp range, so no shade is drawn until progress is set.
        badgeProgress = -1.0f;
    }

    protected void initFromAttributes(AttributeSet attributes) {
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }
        // defaultTextSize is 0 unless an override set it earlier; setTextSize reads the value as
        // scaled pixels.
        getTextView().setTextSize(defaultTextSize);
    }

    /**
     * A bitmap the size of the view, shaded over badgeProgress of its height from the top or,
     * by default, the bottom.
     */
    protected Bitmap createBadgeBitmap() {
        // Sizes are floored at 1 because createBitmap rejects zero, which is what width and height
        // are before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(96, 255, 255, 255));
        // Progress clamps to 0..1: 0.25 on a 200-pixel bitmap shades 50 pixels.
        float shade = bitmap.getHeight() * Math.max(0, Math.min(1, badgeProgress));
        if (badgeGravity == Gravity.TOP) {
            new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), shade, paint);
        } else {
            new Canvas(bitmap).drawRect(0, bitmap.getHeight() - shade, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        return bitmap;
    }
}
