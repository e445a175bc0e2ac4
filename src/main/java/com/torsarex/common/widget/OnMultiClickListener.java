/*
 * lastClickTime starts at 0, so the first click passes. Later clicks pass only 1000 ms or more
 * after the last one that passed; for example, clicks at 0, 400 and 1000 ms let the first and
 * third through.
 */
package com.torsarex.common.widget;

import android.view.View;

/**
 * A click listener that lets one click a second through and hands it to onMultiClick.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
