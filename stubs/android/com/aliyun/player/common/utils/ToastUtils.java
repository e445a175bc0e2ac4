// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: a short toast.
package com.aliyun.player.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
