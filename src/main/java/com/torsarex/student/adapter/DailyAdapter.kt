/*
 * Binds daily log entries into a timeline of rows. Each row shows a title, the content, and the
 * creation time broken into year, month, day and hour:minute. Each row also has a horizontal strip
 * of images. DailyAdapter builds a fresh DailyImgAdapter for each row that has images. Tapping a
 * thumbnail in that strip opens a full-screen viewer over the same image URLs. While paging, the
 * viewer tracks the matching thumbnail as its source view.
 */
package com.torsarex.student.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.DailyGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ImageLoader
import com.torsarex.student.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.makeramen.roundedimageview.RoundedImageView

class DailyAdapter(data: MutableList<DailyGson.ListBean>) :
    BaseQuickAdapter<DailyGson.ListBean, BaseViewHolder>(R.layout.student_item_daily, data) {
    override fun convert(holder: BaseViewHolder, listBean: DailyGson.ListBean) {
        // Hides the connector line above the first row only, so the timeline starts at the first
        // entry.
        holder.setGone(R.id.item_top_line, holder.adapterPosition == 0)
        holder.setText(R.id.item_daily_title, "标题:${listBean.title}")
        holder.setText(R.id.item_daily_content, listBean.content)
        // The same createTime is formatted four times with different patterns. For example, the
        // year field gets the "yyyy" part and the time badge gets the "HH:mm" part.
        val time = listBean.createTime
        val year = TimeUtil.formatData("yyyy", time)
        val day = TimeUtil.formatData("dd", time)
        val month = TimeUtil.formatData("MM", time)
        val hm = TimeUtil.formatData("HH:mm", time)
        holder.setText(R.id.item_daily_year, year)
        holder.setText(R.id.title_month, "${month}月")
        holder.setText(R.id.item_month_day, day)
        // Combines the month with the weekday that TimeUtil.getWhatDay derives from the same time,
        // passing "周" as its prefix.
        holder.setText(R.id.item_worker, "${month}月(${TimeUtil.getWhatDay(time, "周")})")
        holder.setText(R.id.item_time, hm)
        val rec = holder.getView<RecyclerView>(R.id.item_daily_rec)
        // A new horizontal layout manager is set on each bind, because a recycled row may come
        // from a different entry.
        rec.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A null or empty imgs field hides the strip entirely, so no empty adapter is attached.
        if (listBean.imgs.isNullOrEmpty()) {
            rec.visibility = View.GONE
        } else {
            // imgs is a comma-separated list of image paths. For example, "a.jpg,b.jpg" becomes a
            // two-item strip.
            val mutableList = StringUtil.splitStr(listBean.imgs, ",").toMutableList()
            rec.visibility = View.VISIBLE
            rec.adapter = DailyImgAdapter(mutableList)
        }
    }

    /**
     * Picks the timeline colours for one row: the circle icon, the month badge background, the
     * time text and fill, and the info panel background.
     */
    private fun colorStyle(position: Int, holder: BaseViewHolder) {
        val time = holder.getView<RoundTextView>(R.id.item_time)
        // Any Int modulo 1 is 0, so this expression only ever selects the yellow branch.
        when (position % 1) {
            0 -> {
                holder.setImageResource(R.id.item_cir, R.mipmap.student_icon_circle_yellow_d)
                holder.setBackgroundResource(R.id.title_month, R.mipmap.student_icon_daily_yellow_d)
                holder.setTextColor(R.id.item_time, R.color.color_FEAE32)
                time.setContentColorResource(R.color.color_F9EFD2)
                holder.setBackgroundResource(R.id.item_info_color_layout, R.mipmap.student_icon_ye_daily)
            }
            1 -> {
                holder.setImageResource(R.id.item_cir, R.mipmap.student_icon_circle_blue_d)
                holder.setBackgroundResource(R.id.title_month, R.mipmap.student_icon_daily_blue_d)
                holder.setTextColor(R.id.item_time, R.color.color_83A6FF)
                time.setContentColorResource(R.color.color_E0E8FD)
                holder.setBackgroundResource(R.id.item_info_color_layout, R.mipmap.student_icon_bl_daily)
            }
        }
    }

    /**
     * Shows one entry's thumbnails and registers itself as the child-click listener for its own
     * image views. Its list is also the URL list handed to the viewer.
     */
    class DailyImgAdapter(val list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.student_item_daily_img, list), OnItemChildClickListener {
        init {
            // Only views whose ids are registered here raise onItemChildClick, so the image view
            // must be listed for taps to reach the viewer.
            addChildClickViewIds(R.id.item_daily_img)
            this.setOnItemChildClickListener(this)
        }

        override fun convert(holder: BaseViewHolder, url: String) {
            val img = holder.getView<RoundedImageView>(R.id.item_daily_img)
            // Each stored path is turned into a full HTTP URL by BaseParams.getHttpImgUrl before
            // Glide loads it.
            GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(url))
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.item_daily_img -> {
                    // Opens the viewer at the tapped position over a copy of the URL list. The
                    // tapped thumbnail is the source view for the open animation, ImageLoader
                    // loads the pages, and the save button is hidden.
                    XPopup.Builder(context)
                        .asImageViewer(
                            view as RoundedImageView
                            , position
                            , list.toList()
                            , object : OnSrcViewUpdateListener {
                                override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                                    // As the viewer pages, the source view is moved to the
                                    // thumbnail at that position, so the close animation
                                    // returns to the matching image.
                                    val img = adapter.getViewByPosition(position, R.id.item_daily_img) as? RoundedImageView
                                    // The cast yields null when no image view is bound at that
                                    // position. In that case the viewer keeps its current source
                                    // view.
                                    if (img != null) popupView.updateSrcView(img)
                                }
                            }
                            , ImageLoader()
                        ).isShowSaveButton(false)
                        .show()
                }
            }
        }
    }
}
