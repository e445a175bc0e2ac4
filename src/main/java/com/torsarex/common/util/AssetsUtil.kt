/*
 * Reads a whole asset file as UTF-8 text and closes the reader afterwards; a missing file throws
 * from AssetManager.open.
 */
package com.torsarex.common.util

import android.content.Context

/** Reads a text file from the app's assets. */
object AssetsUtil {

    @JvmStatic
    fun getJson(fileName: String, context: Context): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
