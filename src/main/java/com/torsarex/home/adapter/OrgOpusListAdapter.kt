/*
 * Shows work images and, on a tap, opens a viewer over all of them that starts at the tapped
 * image. The URL list is rebuilt from data at tap time in the same order and size as the items, so
 * the position indexes it directly.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OpusGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class OrgOpusListAdapter(list: MutableList<OpusGson>) :
    BaseQuickAdapter<OpusGson, BaseViewHolder>(R.layout.home_item_opus_img, list) {
    init {
        addChildClickViewIds(R.id.item_opus_img)
    }

    override fun convert(holder: BaseViewHolder, item: OpusGson) {
        val img: RoundedImageView = holder.getView(R.id.item_opus_single_img)
        GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(item.workImg))
        // A new listener is set on each bind. It reads adapterPosition at click time rather than
        // at bind time, so it follows items that have since moved.
        img.setOnClickListener {
            showImg(holder.adapterPosition ,img)
        }
    }

    private fun showImg(position: Int , imageView: RoundedImageView) {
        val urls = data.map {
            BaseParams.getHttpImgUrl(it.workImg)
        }
        ScanImageUtil.showRecyclerImg(context,position,  urls.toMutableList(), imageView, recyclerView)
    }
}
