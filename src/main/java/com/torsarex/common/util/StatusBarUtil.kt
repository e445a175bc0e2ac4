/*
 * Two helpers for screens drawn under the status bar: one makes the bar transparent over the
 * content, and the other hides a layout view that takes the bar's place.
 */
package com.torsarex.common.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.torsarex.common.R

/** Status bar helpers: content drawn under a transparent status bar. */
object StatusBarUtil {

    /** Lets the content run under a transparent status bar; dark asks for dark status icons. */
    @JvmStatic
    @JvmOverloads
    fun setNoStatusBar(activity: Activity?, dark: Boolean = false) {
        val window = activity?.window ?: return
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The light-status-bar flag gives dark icons, for use over light backgrounds.
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // The flags are assigned, not combined, so any other system UI flags set earlier on the
        // window are cleared.
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Hides the view standing in for the status bar, when the screen holds one. */
    @JvmStatic
    fun hideFakeStatusBarView(activity: Activity?) {
        activity?.window?.decorView?.findViewById<View>(R.id.common_fake_status_bar_view)?.visibility = View.GONE
    }
}
