/*
 * Writes messages to Android Log under one tag; a null message is logged as the text "null", since
 * Log needs a string.
 */
package com.torsarex.common.util

import android.util.Log

/** App logger: debug, info and error lines under one tag. */
object LogUtil {
    private const val TAG = "torsarex"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
