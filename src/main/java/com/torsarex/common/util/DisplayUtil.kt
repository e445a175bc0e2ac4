/*
 * Converts dp to pixels and reads the screen width, both from the system display metrics.
 */
package com.torsarex.common.util

import android.content.res.Resources

/** Screen size and dp conversion from the system display metrics. */
object DisplayUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
