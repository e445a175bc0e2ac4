package com.torsarex.common.widget.viewpagertrans;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages off-screen are held at 0.8 scale and alpha, the centred page is at 1.0, and pages between
 * are interpolated linearly.
 */
public class TransFormer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.80f;
    private static final float MIN_ALPHA = 0.80f;
    private static final float MAX_SCALE = 1.0f;
    private static final float MAX_ALPHA = 1.0f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Position runs from -1 (one page left) through 0 (centred) to 1 (one page right); only
        // the vertical scale changes, never the width.
        if (position < -1) { // [-Infinity,-1)
            //this page is way off-screen to the left
            //当前页的左边已经全部不可见了
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        } else if (position == 0) {   //[0]
            //current page is centered on screen
            //当前页在屏幕上居中
            page.setScaleY(MAX_SCALE);
            page.setAlpha(MAX_ALPHA);

        } else if (position <= 1) {
            // Example: position -0.5 or 0.5 gives 0.8 + 0.5 * 0.2 = 0.9 alpha, and the same value
            // for the scale below.
            page.setAlpha(MIN_ALPHA + (1 - Math.abs(position)) * (MAX_ALPHA - MIN_ALPHA));
            page.setScaleY(MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE));
        } else {
            // this page is way off-screen to the right
            // 当前页的右边已经全部不可见了
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);

        }
    }
}
