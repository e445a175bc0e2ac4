/*
 * Shows honour entries with an image, a name and a school. Tapping an image opens ScanImageUtil's
 * list popup over the honour images of all current items, starting at the tapped image.
 */
package com.torsarex.common.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.HonorGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.makeramen.roundedimageview.RoundedImageView

class OrgHonorAdapter(val list: MutableList<HonorGson>) :
    BaseQuickAdapter<HonorGson, BaseViewHolder>(R.layout.common_item_organ_wall, list),
    OnItemChildClickListener {

    init {
        addChildClickViewIds(R.id.item_honor_avatar)
        setOnItemChildClickListener(this)
    }

    /**
     * Empty honorImgs are dropped, so the popup index can differ from the adapter position. For
     * images ["a", "", "b"], tapping "b" gives the list ["a", "b"] and index 1, not 2. The first
     * match wins for duplicates, and 0 is used when nothing matches.
     */
    private fun showImgView(imgUrl: String, view: RoundedImageView) {
        val autoImgList: MutableList<String> = ArrayList()
        for (honorGson in data) {
            val honorImgs = honorGson.honorImgs
            autoImgList.add(honorImgs)
        }
        autoImgList.removeAll(listOf(""))
        val position =
            autoImgList.mapIndexed { index, s -> index to s }.firstOrNull { s -> s.second ==
                    imgUrl }?.first ?: 0
        ScanImageUtil.showImgListPopup(context, autoImgList, view, position)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.item_honor_avatar -> {
                // data[position] is read at click time, so the tapped item's own honorImgs is what
                // the popup looks up.
                val honorGson = data[position]
                val honorImgs = honorGson.honorImgs
                showImgView(honorImgs, view as RoundedImageView)
            }
        }
    }

    override fun convert(viewHolder: BaseViewHolder, item: HonorGson) {
        val img: RoundedImageView = viewHolder.getView(R.id.item_honor_avatar)
        GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(item.honorImgs))
        viewHolder.setText(R.id.item_honor_name, item.honorName)
        viewHolder.setText(R.id.item_honor_school, item.honorSchool)
    }
}
