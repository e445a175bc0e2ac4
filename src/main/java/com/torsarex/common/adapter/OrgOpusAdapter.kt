/*
 * Shows one work image per entry. Each image gets its own click listener, which opens
 * ScanImageUtil's list popup over the workImg values of all items, starting at that row.
 */
package com.torsarex.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.OpusGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.makeramen.roundedimageview.RoundedImageView

class OrgOpusAdapter(val list: MutableList<OpusGson>) :
    BaseQuickAdapter<OpusGson, BaseViewHolder>(R.layout.common_item_organ_opus, list) {

    private fun showImg(position: Int, rv: RoundedImageView) {
        ScanImageUtil.showImgListPopup(
            context, data.map { it.workImg }.toList(), rv, position)
    }

    override fun convert(holder: BaseViewHolder, item: OpusGson) {
        val img: RoundedImageView = holder.getView(R.id.item_org_work_img)
        GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(item.workImg))
        img.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so the index
            // follows the row if it has moved since it was bound.
            showImg(holder.adapterPosition, img)
        }
    }
}
