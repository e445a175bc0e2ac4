/*
 * Binds each work of an organisation as an image loaded through GlideUtil from its full image URL,
 * with a caption below it.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.logic.gson.OpusGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R

/**
 * 学校相册 strip on the organisation detail: each work's image and name.
 */
class OrganOpusAdapter(list: MutableList<OpusGson>) :
    BaseQuickAdapter<OpusGson, BaseViewHolder>(R.layout.home_item_organ_opus, list) {
    override fun convert(holder: BaseViewHolder, item: OpusGson) {
        GlideUtil.glide(context, holder.getView<RoundedImageView>(R.id.item_organ_opus_img), BaseParams.getHttpImgUrl(item.workImg))
        // The caption uses workName when it is present and falls back to the category name; when
        // both are null the caption is blank.
        holder.setText(R.id.item_organ_opus_name, item.workName ?: item.cateName)
    }
}
