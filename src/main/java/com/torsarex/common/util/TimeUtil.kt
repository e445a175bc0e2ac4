/*
 * Formats times with SimpleDateFormat in Locale.CHINA and the device's default time zone; server
 * values are in seconds and are multiplied by 1000 first.
 */
package com.torsarex.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date formatting; server times are epoch seconds, picker times are Dates or epoch millis. */
object TimeUtil {

    /** Formats a server time given in epoch seconds. */
    @JvmStatic
    fun formatData(pattern: String, seconds: Number?): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date((seconds?.toLong() ?: 0L) * 1000))

    @JvmStatic
    fun getStringByFormat(date: Date?, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(date ?: Date())

    @JvmStatic
    fun getStringByFormat(millis: Number, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis.toLong()))

    /** The weekday of a server time (epoch seconds) after the prefix, e.g. "周二". */
    @JvmStatic
    fun getWhatDay(seconds: Number?, prefix: String): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = (seconds?.toLong() ?: 0L) * 1000
        val days = arrayOf("日", "一", "二", "三", "四", "五", "六")
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array that starts with 日.
        return prefix + days[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
