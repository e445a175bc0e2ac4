/*
 * Binds each student event to a row with its time, place, title and text, then adds two optional
 * nested lists. Proof media come from the item's comma-separated imags string and appear in a
 * horizontal EventImgAdapter strip. Audit records appear in a one-column UserEventProcessAdapter
 * list. Each section's label and list show only when its source is non-null and non-empty, and are
 * hidden otherwise so recycled rows lose stale sections.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.UserEventGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 学生端事件列表
 */
class UserEventAdapter(val list: MutableList<UserEventGson.ListBean>) :
    BaseQuickAdapter<UserEventGson.ListBean, BaseViewHolder>(R.layout.home_item_user_event, list) {
    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: UserEventGson.ListBean) {
        // The view-count text is hidden on every row.
        holder.getView<TextView>(R.id.item_event_see_num).isVisible=false
        holder.setText(R.id.item_event_time,TimeUtil.formatData("yyyy-MM-dd HH:mm",item.createTime))
        // A missing place or title falls back to the not-reported text, and missing content falls
        // back to the no-description text.
        holder.setText(R.id.item_event_area,item.addr?:"未上报")
        holder.setText(R.id.item_event_title,item.title?:"未上报")
        holder.setText(R.id.item_event_content,item.context?:"没有描述该事件")

        val proofTxt = holder.getView<TextView>(R.id.item_event_proof_t)
        val proofRec=holder.getView<RecyclerView>(R.id.item_event_proof_rec)
        if(!item.imags.isNullOrEmpty()){
            proofTxt.isVisible=true
            proofRec.isVisible=true
            proofRec.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            proofRec.setHasFixedSize(true)
            proofRec.isNestedScrollingEnabled=false
            // Splitting on commas gives one tile per entry; for example "a.jpg,b.m3u8" gives two
            // tiles, and the second is treated as video.
            proofRec.adapter=EventImgAdapter(item.imags.split(",").toMutableList())
        }else{
            proofTxt.isVisible=false
            proofRec.isVisible=false
        }

        val resultTxt = holder.getView<TextView>(R.id.item_event_result_txt)
        val resultRec=holder.getView<RecyclerView>(R.id.item_event_result_rec)
        if(!item.opeEventAuditVoList.isNullOrEmpty()){
            resultTxt.isVisible=true
            resultRec.isVisible=true
            // A staggered grid with one span lays the audit entries out as a plain vertical list.
            resultRec.layoutManager= StaggeredGridLayoutManager(1,RecyclerView.VERTICAL)
            resultRec.adapter=UserEventProcessAdapter(item.opeEventAuditVoList)
        }else{
            resultTxt.isVisible=false
            resultRec.isVisible=false
        }

    }
    inner class EventImgAdapter(imgList: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_item_user_event_img, imgList) {
        @SuppressLint("StringFormatMatches", "StringFormatInvalid")
        override fun convert(holder: BaseViewHolder, item: String) {
            val img=holder.getView<RoundedImageView>(R.id.item_user_event_img)
            val video=holder.getView<ImageView>(R.id.item_event_video)
            // When StringUtil.substringEndS(item, ".") returns m3u8, the entry is treated as video
            // and only the play marker is shown. Any other entry is loaded as an image through
            // GlideUtil and BaseParams.getHttpImgUrl, and the marker is hidden.
            if (StringUtil.substringEndS(item,".")!="m3u8"){
                GlideUtil.glide(context,img,BaseParams.getHttpImgUrl(item))
                video.isVisible=false
            }else{
                video.isVisible=true
            }
        }
    }
}
