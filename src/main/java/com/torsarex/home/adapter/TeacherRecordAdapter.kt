/*
 * Binds each teacher record to the shared teacher-event layout with its name, description, start
 * date and end date. The type picks the label: a nonzero type shows the achievement label, and
 * type 0 shows the work-experience label.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.TeacherRecordGson
import com.torsarex.common.util.TimeUtil
import com.torsarex.home.R

/**
 * 教师端教师档案
 */
class TeacherRecordAdapter (val list: MutableList<TeacherRecordGson.ListBean>):
    BaseQuickAdapter<TeacherRecordGson.ListBean, BaseViewHolder>(R.layout.home_item_teacher_event,list){
    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: TeacherRecordGson.ListBean) {


        holder.setText(R.id.item_teacher_event_title,item.userName)
        if(item.type!=0){
            holder.setText(R.id.event_permis_txt,"获取成绩")
        }else{
            holder.setText(R.id.event_permis_txt,"工作经历")
        }
        holder.setText(R.id.item_teacher_desc,item.eduDesc)
        val timeTxt=holder.getView<TextView>(R.id.item_teacher_start_time)
        val clockImg=holder.getView<ImageView>(R.id.item_clock_img)
        timeTxt.text=TimeUtil.formatData("yyyy-MM-dd",item.startTime)
            // Only the row at adapter position 0 gets the yellow date and clock backgrounds; with
            // three records, row 0 is yellow and rows 1 and 2 are blue. Both branches set both
            // views, so a recycled row drops its old colour.
            if(holder.adapterPosition==0){
                timeTxt.setBackgroundResource(R.mipmap.home_icon_event_yellow)
                clockImg.setBackgroundResource(R.mipmap.home_icon_clock_yellow)
            }else{
                timeTxt.setBackgroundResource(R.mipmap.home_icon_event_blue)
                clockImg.setBackgroundResource(R.mipmap.home_icon_clock_blue)
            }

        holder.setText(R.id.item_teacher_end_time,TimeUtil.formatData("yyyy-MM-dd",item.endTime))

    }
}
