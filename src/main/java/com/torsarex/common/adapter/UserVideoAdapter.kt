/*
 * Adapter for a user's short video list: each ShortVideoBean row gets its cover image loaded
 * through GlideUtil and its view count formatted by StringUtil, while LoadMoreModule brings the
 * base library's load-more support.
 */
package com.torsarex.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 用户视频详情 视频适配器
 */
class UserVideoAdapter(val aShort: MutableList<ShortVideoBean>) :
    BaseQuickAdapter<ShortVideoBean, BaseViewHolder>(R.layout.common_item_user_video, aShort),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ShortVideoBean) {
        // The logo mipmap is handed to GlideUtil together with the full image URL that BaseParams
        // builds from videoImg.
        GlideUtil.glide(
            context,
            R.mipmap.common_icon_logo_vertical,
            holder.getView<RoundedImageView>(R.id.item_video_cover_img),
            BaseParams.getHttpImgUrl(item.videoImg)
        )
        // StringUtil.getFixedNum turns the raw viewNum into the text shown in the hot count field.
        holder.setText(R.id.item_video_hots, StringUtil.getFixedNum(item.viewNum))
    }

}
