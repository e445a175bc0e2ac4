/*
 * Binds each teacher event record to a row of the shared teacher-event layout, showing the user
 * name, description and creation date. The record's type picks one of two looks. A nonzero type
 * gets the bad-event label, yellow date, clock and dot icons, and a red tag. Type 0 gets the
 * good-event label and all-blue icons.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrgTeacherEventGson
import com.torsarex.common.util.TimeUtil
import com.torsarex.home.R

/**
 * 机构端教师事件列表
 */
class OrgTeacherEventAdapter(val list: MutableList<OrgTeacherEventGson.ListBean>) :
    BaseQuickAdapter<OrgTeacherEventGson.ListBean, BaseViewHolder>(R.layout.home_item_teacher_event, list) {
    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: OrgTeacherEventGson.ListBean) {
        // The end-time block in this layout is hidden because event rows carry only a creation
        // time; TeacherRecordAdapter uses the same layout and fills that block.
        holder.getView<RelativeLayout>(R.id.end_time_lay).visibility = View.GONE
        holder.setText(R.id.item_teacher_event_title, item.userName)
        holder.setText(R.id.item_teacher_desc, item.context)
        val timeTxt = holder.getView<TextView>(R.id.item_teacher_start_time)
        val clockImg = holder.getView<ImageView>(R.id.item_clock_img)
        val cirImg = holder.getView<ImageView>(R.id.item_cir)
        val imgTag = holder.getView<ImageView>(R.id.item_event_tag)
        timeTxt.text = TimeUtil.formatData("yyyy-MM-dd", item.createTime)
        // Both branches set the label and all four images, so a recycled row never keeps the look
        // of the record bound before it.
        if (item.type != 0) {
            holder.setText(R.id.event_permis_txt, "坏事件")
            timeTxt.setBackgroundResource(R.mipmap.home_icon_event_yellow)
            clockImg.setImageResource(R.mipmap.home_icon_clock_yellow)
            cirImg.setImageResource(R.mipmap.home_icon_teacher_event_c_ye)
            imgTag.setImageResource(R.mipmap.home_icon_teacher_tag_red)
        } else {
            holder.setText(R.id.event_permis_txt, "好事件")
            timeTxt.setBackgroundResource(R.mipmap.home_icon_event_blue)
            clockImg.setImageResource(R.mipmap.home_icon_clock_blue)
            cirImg.setImageResource(R.mipmap.home_icon_teacher_event_c_blue)
            imgTag.setImageResource(R.mipmap.home_icon_teacher_tag_blue)
        }
    }
}
