/*
 * The constructor inflates common_title_bar straight into this layout, looks up its three views,
 * then fills them from the tb_title and tb_right_text attributes. The right-hand text shows only
 * when that attribute is non-empty, unless setRightBtnListener later makes it visible. Listeners
 * passed in are OnMultiClickListener, so taps on them get through at most once a second.
 */
package com.torsarex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarex.common.R;

/**
 * Title bar: a back arrow that closes the screen, a centred title and an optional right-hand
 * button (tb_title / tb_right_text in XML).
 */
public class BaseTitleBar extends RelativeLayout {
    private final ImageView backImg;
    private final TextView titleTxt;
    private final TextView rightTxt;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        backImg = findViewById(R.id.title_bar_back);
        titleTxt = findViewById(R.id.title_bar_title);
        rightTxt = findViewById(R.id.title_bar_right);
        // Both strings are read before recycle(), since the TypedArray must not be used after it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        titleTxt.setText(typedArray.getString(R.styleable.BaseTitleBar_tb_title));
        String right = typedArray.getString(R.styleable.BaseTitleBar_tb_right_text);
        typedArray.recycle();
        rightTxt.setText(right);
        rightTxt.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        backImg.setOnClickListener(v -> {
            // The back arrow closes the screen only when the context is itself an Activity; with
            // any other context the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleText(CharSequence title) {
        titleTxt.setText(title);
    }

    public void setRightBtnListener(OnMultiClickListener listener) {
        // Shows the button even when no text was set in XML.
        rightTxt.setVisibility(VISIBLE);
        rightTxt.setOnClickListener(listener);
    }

    /** Replaces the back arrow's default close with the caller's action. */
    public void setLeftOnClickListener(OnMultiClickListener listener) {
        backImg.setOnClickListener(listener);
    }

    public void setBackINVISIBLE() {
        backImg.setVisibility(INVISIBLE);
    }
}
