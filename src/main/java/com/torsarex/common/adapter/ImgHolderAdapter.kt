/*
 * Shows image strings with BaseQuickAdapter, loading each into its ImageView through GlideUtil
 * with the camera icon also passed, and caps how many rows appear.
 */
package com.torsarex.common.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.util.glide.GlideUtil

class ImgHolderAdapter(val list:MutableList<String>,val maxNum:Int)
    : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.common_item_suggest_img,list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtil.glide(context,R.mipmap.common_icon_camera,holder.getView<ImageView>(R.id.item_suggest_img),item)
    }

    // Shows at most maxNum items
    override fun getItemCount(): Int {
        // With five images and maxNum 3 this returns 3, and with two images it returns 2; entries
        // past maxNum stay in list but are never bound.
        return if (list.size<=maxNum){
            list.size
        }else{
            maxNum
        }
    }
}
