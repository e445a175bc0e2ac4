// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: screen sizes.
package com.aliyun.player.base.util;

import android.content.Context;

public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
