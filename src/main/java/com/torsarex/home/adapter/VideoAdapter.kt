/*
 * Binds video courses with cover, name and price, and opens a video's detail page on tap. The host
 * screen registers an OnLoginCallBack to hear about taps from a logged-out user; if none is
 * registered, such a tap does nothing. The list given to the constructor is the adapter's data,
 * and showAll limits how many rows are reported, not how many are held.
 */
package com.torsarex.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.VideoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R

/**
 * 视频课程: cover, name and price of each video; showAll false caps the list at four. A tap opens
 * the video's detail for a logged-in user and asks the host for a login otherwise.
 */
class VideoAdapter(val list: MutableList<VideoGson>, private val showAll: Boolean) :
    BaseQuickAdapter<VideoGson, BaseViewHolder>(R.layout.common_item_study_course_child, list),
    LoadMoreModule {

    private var loginCallBack: OnLoginCallBack? = null

    fun setLoginCallBack(loginCallBack: OnLoginCallBack) {
        this.loginCallBack = loginCallBack
    }

    init {
        setOnItemClickListener { _, _, position ->
            if (CacheRepository.loginStatus()) {
                ARouter.getInstance().build("/home/VideoDetailActivity")
                    .withInt("key video id", getItem(position).id).navigation(context)
            } else {
                loginCallBack?.loginCallBack()
            }
        }
    }

    /**
     * With showAll false and seven videos this reports 4, so only the first four rows are drawn;
     * with three videos it reports 3.
     */
    override fun getDefItemCount(): Int = if (showAll || list.size <= 4) list.size else 4

    override fun convert(holder: BaseViewHolder, item: VideoGson) {
        // The shared layout's content line is hidden for every video.
        holder.getView<View>(R.id.item_opus_content_txt).visibility = View.GONE
        GlideUtil.glide(context, holder.getView<ImageView>(R.id.item_opus_img), BaseParams.getHttpImgUrl(item.videoImg ?: ""))
        holder.setText(R.id.item_opus_title_txt, item.videoName)
        // A zero price reads 免费 (free), any other with two decimals.
        if ((item.price ?: "0").toDouble() == 0.0) {
            holder.setText(R.id.item_study_child_money, "免费")
        } else {
            holder.setText(R.id.item_study_child_money, "￥" + StringUtil.twoDecimalPoint(item.price))
        }
    }

    interface OnLoginCallBack {
        fun loginCallBack()
    }
}
