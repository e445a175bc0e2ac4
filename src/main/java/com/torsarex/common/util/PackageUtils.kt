/*
 * Reads this app's own PackageInfo to get its version name and its label as shown in the launcher;
 * both methods return null when the package lookup throws.
 */
package com.torsarex.common.util

import android.content.Context
import android.content.pm.PackageManager

/** The installed app's name and version name. */
object PackageUtils {

    @JvmStatic
    fun getVersionName(context: Context): String? = try {
        // versionName itself can be null when the manifest sets none.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getAppName(context: Context): String? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo
        context.packageManager.getApplicationLabel(info).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
