/*
 * Works like the other banner adapter but with a margin layout: each path becomes a full URL
 * through BaseParams.getHttpImgUrl and loads into a RoundedImageView with GlideUtil, and a tap
 * reports only its position to a listener set by setOnImgClick.
 */
package com.torsarex.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.R
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class ItemBannerMarginAdapter(val context: Context, private val imgList: MutableList<String>) : BannerAdapter<String, ItemBannerMarginAdapter.ImageHolder>(imgList) {

    /**
     * Null until setOnImgClick is called; taps before that do nothing.
     */
    private var itemClick: OnImageClick? = null

    fun setOnImgClick(itemClick:OnImageClick){
        this.itemClick = itemClick
    }


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        return ImageHolder(BannerUtils.getView(parent!!, R.layout.common_item_banner_margin_img))
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        GlideUtil.glide(holder.itemView,holder.imageView,BaseParams.getHttpImgUrl(data))
        // Set again on every bind, so a recycled holder reports the position of its current item.
        holder.imageView.setOnClickListener {
            itemClick?.onItemClick(position)
        }
    }

    interface OnImageClick{
        fun onItemClick(position:Int)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: RoundedImageView = view.findViewById(R.id.item_banner_margin_img)
    }

}
