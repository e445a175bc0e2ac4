/*
 * Builds one GradientDrawable per view from the XML attributes and reuses it for every later
 * change, so the stroke setters and the content colour setter all edit the same drawable.
 * strokeWidth and strokeColor are kept in fields because GradientDrawable.setStroke takes both at
 * once, so changing one needs the other's current value.
 */
package com.landetia.ui.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.landetia.ui.R;

/**
 * TextView on a rounded background with a fill (content) colour and a stroke
 * (rtv_radius, rtv_contentColor, rtv_strokeColor, rtv_strokeWidth in XML). rtv_contentColor may be a colour
 * state list; an android:background the layout gives is kept until a content colour is set.
 */
public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidth;
    private int strokeColor;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        background.setCornerRadius(typedArray.getDimension(R.styleable.RoundTextView_rtv_radius, 0));
        // getColorStateList gives null when rtv_contentColor is not set in XML.
        background.setColor(typedArray.getColorStateList(R.styleable.RoundTextView_rtv_contentColor));
        // The defaults are transparent and 0 px, so no stroke shows unless both are given.
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rtv_strokeColor, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_strokeWidth, 0);
        typedArray.recycle();
        background.setStroke(strokeWidth, strokeColor);
        // The super constructor has already applied any android:background, which then wins; the
        // rounded drawable is only installed when none was given.
        if (getBackground() == null) setBackground(background);
    }

    public void setContentColorResource(@ColorRes int colorRes) {
        background.setColor(ContextCompat.getColor(getContext(), colorRes));
        // Installing the drawable here replaces any layout background, so from the first content
        // colour on the rounded shape shows.
        setBackground(background);
    }

    public void setStrokeColor(@ColorRes int colorRes) {
        strokeColor = ContextCompat.getColor(getContext(), colorRes);
        background.setStroke(strokeWidth, strokeColor);
        // When the drawable is already the background, invalidate is enough to redraw; otherwise
        // the change waits in the drawable until it is installed.
        invalidate();
    }

    /** Stroke width in pixels. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        background.setStroke(strokeWidth, strokeColor);
        invalidate();
    }
}
