package com.peltetia.newproject.cleaner.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.common.util.DensityUtil;

/**
 * View with a simple text in the Badge.
 */
public class BadgeTextView extends BaseBadgeLayout {
    /**
     * {@link TextView} that is being used in this layout.
     */
    protected TextView textView;

    /**
     * Default text color of the Badge's text.
     */
    protected int textColor;


    public BadgeTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    // -----------------------------------------------------------------------------
    // Getting nested components

    /**
     * {@inheritDoc}
     */
    @Override
    public TextView getTextView() {
        return textView;
    }

    // -----------------------------------------------------------------------------
    // Drawing and initializing

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A badgeProgress of exactly -1.0f skips the badge bitmap.
        if(badgeProgress != -1.0f) {
            /*
             * Draw the badge bitmap inside the view, inset from its edges.
             */
            canvas.drawBitmap(createBadgeBitmap(), new Rect( 0,
                            0,
                            getWidth() - DensityUtil.toPx(6.0f, getResources()),
                            getHeight() - DensityUtil.toPx(7.0f, getResources())),
                    new Rect(DensityUtil.toPx(6.0f, getResources()),
                            DensityUtil.toPx(6.0f, getResources()),
                            getWidth() - DensityUtil.toPx(6.0f, getResources()),
                            getHeight() - DensityUtil.toPx(7.0f, getResources())),
                    null);
        }

        // Invalidating inside onDraw schedules another draw, so this view redraws continuously
        // while it is visible.
        invalidate();
    }

    // -----------------------------------------------------------------------------
    // Behaviour

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // Disabled dims the background to alpha 25 of 255. A background drawable must be set, or
        // getBackground() returns null here.
        if(enabled) {
            getBackground().setAlpha(255);
        } else {
            getBackground().setAlpha(25);
        }
    }

    // -----------------------------------------------------------------------------
    // Editing text value

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    // -----------------------------------------------------------------------------
    // Badge initializing

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initDefaults() {
        super.initDefaults();
        // Created bare here, then configured and added as a child in initFromAttributes.
        textView = new TextView(getContext());
        textColor = Color.WHITE;
        defaultTextSize = 5.5f;
        badgeGravity = Gravity.BOTTOM;
        badgeSize = 36;

        backgroundResId = 2130837577;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initFromAttributes(AttributeSet attributes) {
        super.initFromAttributes(attributes);

        // In the layout editor a fresh TextView is created before it is configured.
        if(isInEditMode()) {
            textView = new TextView(getContext());
        }

        /*
         * Getting default text value if it is presented.
         */
        int textId = attributes.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
        String text;
        if(textId != -1) {
            text = getResources().getString(textId);
        } else {
            text = attributes.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        }
        if(text != null) {
            textView.setText(text);
        }

        /*
         * Getting default text size.
         */
        String sizeString = attributes.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        // The text size applies only when text was given. "@<id>" is read as a dimension resource
        // and set in px. Otherwise the last two characters are dropped as the unit, so
        // "14dp" and "14sp" both become 14 in TextView's default sp.
        if(text != null && sizeString != null) {
            if(sizeString.startsWith("@")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Integer.valueOf(sizeString.substring(1))));
            }else {
                textView.setTextSize(Float.parseFloat(sizeString.substring(0, sizeString.length() - 2)));
            }
        }

        /*
         * Getting default text color.
         */
        int textColorResId = attributes.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", -1);
        // Colour lookup order: resource id, then a literal parsed by Color.parseColor, then white.
        // In edit mode a literal colour is ignored.
        if(text != null && textColorResId != -1) {
            textView.setTextColor(getResources().getColor(textColorResId));
        } else if(text != null){
            String color = attributes.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
            if(color != null && !isInEditMode()) {
                textView.setTextColor(Color.parseColor(color));
            } else {
                textView.setTextColor(textColor);
            }
        }
        /*
         * Set value of a badge.
         */
        textView.setTypeface(null, Typeface.NORMAL);
        RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // 5dp margins on every side keep the text clear of the badge edges.
        textLayout.setMargins(DensityUtil.toPx(5.0f, getResources()), DensityUtil.toPx(5.0f, getResources()), DensityUtil.toPx(5.0f, getResources()), DensityUtil.toPx(5.0f, getResources()));
        textView.setLayoutParams(textLayout);
        addView(textView);
    }
}
