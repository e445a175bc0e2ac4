/*
 * Builds TimePickerView dialogs that share one look and differ in which columns they show, the
 * allowed range and the preselected value. Each builder takes a listener that receives the picked
 * time. The date-based builders parse an optional year-month-day string, split on "-", to choose
 * the first selection. initDatePicker allows dates from today onward, and initHourPicker adds hour
 * and minute from now onward. The date-taking initTimePicker allows dates up to today, and the
 * overload without a date shows only hour and minute.
 */
package com.torsarex.common.util

import android.content.Context
import android.graphics.Color

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

import java.util.Calendar

fun initDatePicker(
    context: Context,
    title: String,
    selectDate: String,
    listener: OnTimeSelectListener
): TimePickerView {
    // The range starts today; the set call keeps the current time of day, because only year, month
    // and day are passed.
    val startD = Calendar.getInstance()
    startD.set(startD[Calendar.YEAR], startD[Calendar.MONTH], startD[Calendar.DATE])
    val endDate = Calendar.getInstance()
    endDate.set(2080, 12, 31)
    // With at least three pieces, the first three are read as year, month and day. Any non-numeric
    // piece throws NumberFormatException, and fewer pieces leave today selected.
    val strings = StringUtil.splitStr(selectDate, "-")
    var selectD: Calendar = startD
    if (strings.size >= 3) {
        selectD = Calendar.getInstance()
        // Calendar months are zero-based, so a month piece of 3 becomes index 2, which is March.
        selectD.set(
            strings[0].toInt(),
            strings[1].toInt() - 1,
            strings[2].toInt()
        )
    }
    // The type array runs year, month, day, hour, minute, second; here only the three date columns
    // show, and the empty labels drop the unit text after each value.
    return TimePickerBuilder(
        context,
        listener
    ) //年月日时分秒 的显示与否，不设置则默认全部显示
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setTitleText(title)
        .setType(
            booleanArrayOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        )
        .setLabel(
            "", "", "",
            "", "", ""
        )
        .setRangDate(startD, endDate)
        .setDate(selectD)
        .setBgColor(Color.parseColor("#F6F7F6"))
        .setDividerColor(Color.parseColor("#333333"))
        .setTextColorCenter(Color.parseColor("#4364F7"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setContentTextSize(21)
        .build()
}

fun initHourPicker(
    context: Context,
    title: String,
    listener: OnTimeSelectListener
): TimePickerView {
    // The range begins at the current minute, so no earlier hour or minute can be picked today.
    val startD = Calendar.getInstance()
    startD.set(
        startD[Calendar.YEAR], startD[Calendar.MONTH], startD[Calendar.DATE],
        startD[Calendar.HOUR_OF_DAY], startD[Calendar.MINUTE]
    )
    val endDate = Calendar.getInstance()
    // Month index 11 is December, so the range closes at the last minute of that year's final day.
    endDate.set(2080, 11, 31, 23, 59)
    // There is no setDate call, so the picker opens on the builder's default selection; hour and
    // minute columns are shown along with the date ones.
    return TimePickerBuilder(
        context,
        listener
    ) //年月日时分秒 的显示与否，不设置则默认全部显示
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setTitleText(title)
        .setType(
            booleanArrayOf(
                true,
                true,
                true,
                true,
                true,
                false
            )
        )
        .setLabel("", "", "", "", "", "")
        .setRangDate(startD, endDate)
        .setBgColor(Color.parseColor("#F6F7F6"))
        .setDividerColor(Color.parseColor("#333333"))
        .setTextColorCenter(Color.parseColor("#4364F7"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setContentTextSize(21)
        .build()
}

fun initTimePicker(
    context: Context,
    title: String,
    selectDate: String,
    listener: OnTimeSelectListener
): TimePickerView {
    val startMonth = Calendar.getInstance()
    startMonth.set(1790, 12, 31)
    val endMonth = Calendar.getInstance()
    // The range ends today, and today is also the default selection when selectDate is empty or
    // splits into fewer than three pieces.
    endMonth
        .set(endMonth[Calendar.YEAR], endMonth[Calendar.MONTH], endMonth[Calendar.DATE])
    var selectD = endMonth
    // Empty input is checked before splitting; parsing then works as in initDatePicker, including
    // the one-month offset and the NumberFormatException on non-numeric pieces.
    if (selectDate.isNotEmpty()) {
        val strings = StringUtil.splitStr(selectDate, "-")
        if (strings.size >= 3) {
            selectD = Calendar.getInstance()
            selectD.set(
                strings[0].toInt(),
                strings[1].toInt() - 1,
                strings[2].toInt()
            )
        }
    }
    return TimePickerBuilder(
        context,
        listener
    ) //年月日时分秒 的显示与否，不设置则默认全部显示
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setTitleText(title)
        .setType(
            booleanArrayOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        )
        .setLabel("", "", "", "", "", "")
        .setRangDate(startMonth, endMonth)
        .setDate(selectD)
        .setBgColor(Color.parseColor("#F6F7F6"))
        .setDividerColor(Color.parseColor("#333333"))
        .setTextColorCenter(Color.parseColor("#4364F7"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setContentTextSize(21)
        .build()
}

fun initTimePicker(
    context: Context,
    title: String,
    listener: OnTimeSelectListener
): TimePickerView {
    // Shows only the hour and minute columns and sets neither a range nor a first date, leaving
    // both to the builder's defaults.
    return TimePickerBuilder(
        context,
        listener
    ) //年月日时分秒 的显示与否，不设置则默认全部显示
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setTitleText(title)
        .setType(
            booleanArrayOf(
                false,
                false,
                false,
                true,
                true,
                false
            )
        )
        .setLabel("", "", "", "", "", "")
        .setBgColor(Color.parseColor("#F6F7F6"))
        .setDividerColor(Color.parseColor("#333333"))
        .setTextColorCenter(Color.parseColor("#4364F7"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setContentTextSize(21)
        .build()
}
