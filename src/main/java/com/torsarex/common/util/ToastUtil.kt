/*
 * Shows short toasts from text or a string resource, and does nothing for a null context.
 */
package com.torsarex.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts from a text or a string resource. */
object ToastUtil {

    @JvmStatic
    fun showShort(context: Context?, msg: String?) {
        if (context == null) return
        // The application context is passed so the toast holds no reference to an activity; a null
        // message shows an empty toast.
        Toast.makeText(context.applicationContext ?: context, msg ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShort(context: Context?, @StringRes resId: Int) {
        if (context == null) return
        showShort(context, context.getString(resId))
    }
}
