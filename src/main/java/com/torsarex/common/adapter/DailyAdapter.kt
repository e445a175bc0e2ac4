/*
 * Binds diary entries to timeline rows. Each row gets a title, content, several date texts cut
 * from createTime, and a nested horizontal strip of images when the entry has any. The nested
 * DailyImgAdapter takes one image path per item. It loads each path through
 * BaseParams.getHttpImgUrl, and tapping an image opens ScanImageUtil's viewer with the whole path
 * list and the tapped position.
 */
package com.torsarex.common.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.DailyGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.makeramen.roundedimageview.RoundedImageView

class DailyAdapter(data: MutableList<DailyGson.ListBean>) :
    BaseQuickAdapter<DailyGson.ListBean, BaseViewHolder>(
        R.layout.common_item_daily,
        data
    ) {
    override fun convert(holder: BaseViewHolder, listBean: DailyGson.ListBean) {
        // Only the row at adapterPosition 0 hides its top line, so the timeline connector starts
        // at the first entry; other rows show it again after recycling.
        holder.setGone(R.id.item_top_line, holder.adapterPosition == 0)
        holder.setText(R.id.item_daily_title, listBean.title)
        holder.setText(R.id.item_daily_content, listBean.content)

        // All date texts come from the same createTime with different patterns. For a month of
        // "05", title_month shows "05月" and item_worker shows "05月(" plus TimeUtil.getWhatDay's
        // result for the prefix "周" plus ")".
        val createTime = listBean.createTime
        val year = TimeUtil.formatData("yyyy", createTime)
        val month = TimeUtil.formatData("MM", createTime)
        val day = TimeUtil.formatData("dd", createTime)
        val time = TimeUtil.formatData("HH:mm", createTime)
        holder.setText(R.id.item_daily_year, year)
        holder.setText(R.id.title_month, "${month}月")
        holder.setText(R.id.item_worker, month + "月(" + TimeUtil.getWhatDay(createTime, "周") + ")")
        holder.setText(R.id.item_month_day, day)
        holder.setText(R.id.item_time, time)

        val recyclerView: RecyclerView = holder.getView(R.id.item_daily_rec)
        // The layout manager and the visibility are set on every bind, because a recycled row may
        // still carry the state of a previous entry.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // A null or empty imgs hides the strip. Otherwise imgs is split on commas into one item
        // per segment, so "a.jpg,b.jpg" shows two images.
        if (listBean.imgs.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            val split = StringUtil.splitStr(listBean.imgs, ",")
            // A new DailyImgAdapter is built on each bind, so the strip never keeps another
            // entry's images.
            val imgAdapter = DailyImgAdapter(split.toMutableList())
            recyclerView.adapter = imgAdapter
        }
    }

    /**
     * Applies a yellow or a blue theme to the circle icon, the month badge, the time text colour
     * and fill, and the info background.
     */
    private fun colorStyle(position: Int, holder: BaseViewHolder) {
        val textView: RoundTextView = holder.getView(R.id.item_time)
        when (position % 1) {
            0 -> {
                //黄
                holder.setImageResource(R.id.item_cir, R.mipmap.common_icon_circle_yellow_d)
                holder.setBackgroundResource(
                    R.id.title_month,
                    R.mipmap.common_icon_daily_yellow_d
                )
                holder.setTextColorRes(R.id.item_time, R.color.color_FEAE32)
                textView.setContentColorResource(R.color.color_F9EFD2)
                holder.setBackgroundResource(
                    R.id.item_info_color_layout,
                    R.mipmap.common_icon_ye_daily
                )
            }
            1 -> {
                //蓝
                holder.setImageResource(R.id.item_cir, R.mipmap.common_icon_circle_blue_d)
                holder.setBackgroundResource(
                    R.id.title_month,
                    R.mipmap.common_icon_daily_blue_d
                )
                holder.setTextColorRes(R.id.item_time, R.color.color_83A6FF)
                textView.setContentColorResource(R.color.color_E0E8FD)
                holder.setBackgroundResource(
                    R.id.item_info_color_layout,
                    R.mipmap.common_icon_bl_daily
                )
            }
        }
    }

    /**
     * The list passed in is both the adapter data and the list handed to the image viewer, so both
     * see the same paths in the same order.
     */
    class DailyImgAdapter(val list: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.student_item_daily_img,
            list
        ), OnItemChildClickListener {

        /**
         * The image view must be registered as a child click view before the listener is set, or
         * taps on it never reach onItemChildClick.
         */
        init {
            addChildClickViewIds(R.id.item_daily_img)
            setOnItemChildClickListener(this)
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.item_daily_img -> {
                    // The cast holds because the clicked id is item_daily_img, which convert also
                    // reads as a RoundedImageView.
                    ScanImageUtil.showRecyclerImg(
                        context,
                        position,
                        list,
                        view as RoundedImageView,
                        recyclerView
                    )
                }
            }
        }

        override fun convert(holder: BaseViewHolder, url: String) {
            val imageView: RoundedImageView = holder.getView(R.id.item_daily_img)
            GlideUtil.glide(context, imageView, BaseParams.getHttpImgUrl(url))
        }
    }
}
