package com.torsarex.common.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torsarex.common.tablayout.widget.RoundView;

/**
 * Sizes unread badges. The view's layout params must be RelativeLayout.LayoutParams or the cast
 * fails.
 */
public class UnreadMsgUtils {

    /**
     * Non-positive counts show a plain dot; positive counts show a number with a height of 18dp.
     */
    public static void show(RoundView roundView, int number) {
        if (roundView == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roundView.getLayoutParams();
        DisplayMetrics dm = roundView.getResources().getDisplayMetrics();
        roundView.setVisibility(View.VISIBLE);
        // Zero or a negative count gives a 5dp dot with no text and no stroke, e.g. 10px at
        // density 2.
        if (number <= 0) {
            //数量小于等于0
            roundView.setStrokeWidth(0);
            roundView.setText("");
            //圆点大小
            params.width = (int) (5 * dm.density);
            params.height = (int) (5 * dm.density);
            roundView.setLayoutParams(params);
        } else {
            params.height = (int) (18 * dm.density);
            // A single digit gets a fixed 18dp width, making a circle.
            if (number > 0 && number < 10) {//圆
                params.width = (int) (18 * dm.density);
                roundView.setText(number + "");
            } else if (number > 9 && number < 100) {//两位数，宽度自适应并设置padding
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                roundView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                roundView.setText(number + "");
            } else {//数字超过两位，显示99+
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                roundView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                roundView.setText("99+");
            }
            roundView.setLayoutParams(params);
        }
    }

    /**
     * size is in pixels and is used as given, with no density scaling.
     */
    public static void setSize(RoundView rtv, int size) {
        if (rtv == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        //圆点大小
        params.width = size;
        params.height = size;
        rtv.setLayoutParams(params);
    }

}
