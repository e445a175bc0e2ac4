/*
 * Draws an unread badge as a TextView with a centered label over one GradientDrawable, which the
 * view keeps and can restyle later.
 */
package com.torsarex.common.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: white text on a red round background with a white stroke; UnreadMsgUtils sizes it.
 */
public class RoundView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.parseColor("#FA5251"));
        // The radius is far larger than any badge, so the ends round fully into a circle or pill.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** Stroke width in pixels; the stroke is white. */
    public void setStrokeWidth(int width) {
        // Changes the kept background drawable in place and redraws; calling it again replaces the
        // previous stroke width.
        background.setStroke(width, Color.WHITE);
        invalidate();
    }
}
