/*
 * Shows a row of day chips that each toggle between two looks when tapped. A map from position to
 * Boolean holds each chip's toggle state. It is filled with false for every position when the
 * adapter is constructed. convert reads the flag to choose the chip's colours and enabled state. A
 * tap flips the flag, redraws all chips and passes the position to the WeekCallBack if one is set.
 */
package com.torsarex.student.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.student.R

class DailyWeekAdapter(val list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.student_item_daily_time, list) {
    /**
     * Null until setWeekCallBack is called; taps before that only toggle the chip.
     */
    private var listener:WeekCallBack?=null
    /**
     * Holds entries only for the positions that existed at construction. The reads in convert use
     * !!, so every bound position needs an entry here.
     */
    private var hashMap = hashMapOf<Int, Boolean>()
    fun setWeekCallBack(listener: WeekCallBack) {
        this.listener = listener
    }
    init {
        for (i in 0 until list.size) {
            hashMap[i] = false
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val position = holder.adapterPosition
        val lay = holder.getView<LinearLayout>(R.id.item_time_lay)
        // The layout's enabled state mirrors the flag: a chip starts disabled when its flag is
        // false, and enabled when it is true.
        lay.isEnabled = hashMap[position]!!
        val itemDay = holder.getView<TextView>(R.id.item_daily_day)
        val itemWeek = holder.getView<TextView>(R.id.item_week_day)
        // false, the initial state, draws the blue oval with white text; true draws the gray oval
        // with dark text.
        if (!hashMap[position]!!) {
            itemDay.setBackgroundResource(R.mipmap.student_icon_ovl_blue)
            itemDay.setTextColor(ContextCompat.getColor(context, R.color.white))
            itemWeek.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            itemDay.setBackgroundResource(R.mipmap.student_icon_ovl_gray)
            itemDay.setTextColor(ContextCompat.getColor(context, R.color.color_464646))
            itemWeek.setTextColor(ContextCompat.getColor(context, R.color.color_464646))
        }
        // The click handler captures the position from this bind. notifyDataSetChanged rebinds
        // every chip, which replaces the handler with one holding the current position.
        lay.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                hashMap[position]=!hashMap[position]!!
                notifyDataSetChanged()
                listener?.callBack(position)
            }
        })
    }

    /**
     * Receives the tapped chip's position after its flag has been flipped and the list has been
     * asked to redraw.
     */
    interface WeekCallBack{
        fun callBack(position: Int)
    }
}
