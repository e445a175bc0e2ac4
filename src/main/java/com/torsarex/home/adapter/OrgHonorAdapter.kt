/*
 * Shows honor entries with an avatar, a name and a school, and opens a single-image viewer when
 * the avatar is tapped. The adapter registers itself as the child-click listener in init. Taps on
 * item_honor_avatar then arrive at onItemChildClick with the row position, which is used to look
 * up the item in data.
 */
package com.torsarex.home.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.HonorGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class OrgHonorAdapter(val list: MutableList<HonorGson>) :
    BaseQuickAdapter<HonorGson, BaseViewHolder>(R.layout.home_item_organ_wall, list),
    OnItemChildClickListener {
    init {
        // Only views registered here produce child clicks, and this id must match the one checked
        // in onItemChildClick.
        addChildClickViewIds(R.id.item_honor_avatar)
        setOnItemChildClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: HonorGson) {
        val imageView: RoundedImageView = holder.getView(R.id.item_honor_avatar)
        GlideUtil.glide(context, imageView, BaseParams.getHttpImgUrl(item.honorImgs))
        holder.setText(R.id.item_honor_name, item.honorName)
        holder.setText(R.id.item_honor_school, item.honorSchool)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.item_honor_avatar) {
            // The honorImgs value is resolved here through getHttpImgUrl, as convert
            // does.
            ScanImageUtil.showSingleImage(
                context,
                view as RoundedImageView,
                BaseParams.getHttpImgUrl((data[position]).honorImgs)
            )
        }
    }
}
