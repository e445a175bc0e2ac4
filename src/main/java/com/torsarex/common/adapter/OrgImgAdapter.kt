/*
 * Shows work images with their category names. Tapping a row opens ScanImageUtil's list popup over
 * the full image URLs of every item, starting at the tapped row.
 */
package com.torsarex.common.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.makeramen.roundedimageview.RoundedImageView

class OrgImgAdapter(list: MutableList<OrgGson.WorkBean>) :
    BaseQuickAdapter<OrgGson.WorkBean, BaseViewHolder>(R.layout.common_item_child_score, list),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    private fun showImg(position: Int, rv: RoundedImageView) {
        // The URL list is rebuilt from data on each tap with nothing filtered out, so the popup
        // index equals the adapter position one to one.
        ScanImageUtil.showImgListPopup(context, data.map { BaseParams.getHttpImgUrl(it.workImg) }.toList(), rv, position)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The click view is the whole row, so the image is found inside it to serve as the popup's
        // anchor.
        val img: RoundedImageView = view.findViewById(R.id.item_home_child_score_img)
        showImg(position, img)
    }

    override fun convert(holder: BaseViewHolder, item: OrgGson.WorkBean) {
        holder.setText(R.id.item_type_t, item.cateName)
        val img: RoundedImageView = holder.getView(R.id.item_home_child_score_img)
        GlideUtil.glide(
            context, R.mipmap.common_icon_logo_level,
            img, BaseParams.getHttpImgUrl(item.workImg)
        )
    }
}
