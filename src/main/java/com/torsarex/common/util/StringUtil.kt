/*
 * Stateless text helpers for counts, decimal formats, splitting, coloured spans and length
 * measures that weigh non-ASCII characters double.
 */
package com.torsarex.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Locale
import kotlin.random.Random

/** Text helpers: counts, number formats, splitting and coloured spans. */
object StringUtil {

    /** Counts of 10000 and more are shown in units of 万 with one decimal, e.g. 12345 as "1.2万". */
    @JvmStatic
    fun getFixedNum(num: Int): String =
        if (num < 10000) num.toString() else subZeroAndDot(String.format(Locale.US, "%.1f", num / 10000.0)) + "万"

    @JvmStatic
    fun splitStr(str: String?, separator: String): Array<String> =
        if (str.isNullOrEmpty()) arrayOf() else str.split(separator).toTypedArray()

    @JvmStatic
    fun getSpanBuilder(text: String?, color: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text ?: "")
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either end is not coloured.
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** Drops trailing zeros after the decimal point, and the point itself: "1.50" to "1.5", "2.0" to "2". */
    @JvmStatic
    fun subZeroAndDot(s: String): String {
        var str = s
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros;
        // "3.000" becomes "3." and then "3".
        if (str.indexOf(".") > 0) {
            str = str.replace(Regex("0+?$"), "")
            str = str.replace(Regex("[.]$"), "")
        }
        return str
    }

    @JvmStatic
    fun appendSpace(count: Int): String = " ".repeat(count)

    @JvmStatic
    fun oneDecimalPoint(num: Number): String = String.format(Locale.US, "%.1f", num.toDouble())

    @JvmStatic
    fun oneDecimalPoint(num: String?): String = oneDecimalPoint(num?.toDoubleOrNull() ?: 0.0)

    @JvmStatic
    fun twoDecimalPoint(num: Number): String = String.format(Locale.US, "%.2f", num.toDouble())

    @JvmStatic
    fun twoDecimalPoint(num: String?): String = twoDecimalPoint(num?.toDoubleOrNull() ?: 0.0)

    /** Character count with each Chinese (non-ASCII) character counted twice. */
    @JvmStatic
    fun count(str: String): Int {
        var n = 0
        // Example: "ab中" gives 1 + 1 + 2 = 4.
        str.forEach { n += if (it.code < 128) 1 else 2 }
        return n
    }

    /** Length in Chinese characters: two ASCII characters count as one, rounded. */
    @JvmStatic
    fun calculateLength(str: String?): Int {
        var len = 0.0
        str?.forEach { len += if (it.code < 128) 0.5 else 1.0 }
        // "abc中" gives 0.5 × 3 + 1 = 2.5, rounded up to 3; null gives 0.
        return Math.round(len).toInt()
    }

    @JvmStatic
    fun getRandomString(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        // A length of 0 or less gives an empty string, because the range is empty.
        return (1..length).map { chars[Random.nextInt(chars.length)] }.joinToString("")
    }

    /** The part after the last separator, e.g. the extension of "a/b.m3u8" with ".". */
    @JvmStatic
    fun substringEndS(str: String, separator: String): String = str.substringAfterLast(separator)
}
