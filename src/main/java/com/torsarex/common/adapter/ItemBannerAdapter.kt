/*
 * Feeds a banner of image paths: each path becomes a full URL through BaseParams.getHttpImgUrl and
 * loads into a RoundedImageView with GlideUtil. A tap passes the position and the view to an
 * optional listener set through setOnImgClick.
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

class ItemBannerAdapter(val context: Context, private val imgList: List<String>) : BannerAdapter<String, ItemBannerAdapter.ImageHolder>(imgList) {

    /**
     * Stays null until setOnImgClick is called, and the safe call drops taps until then.
     */
    private var itemClick: OnImageClick? = null

    fun setOnImgClick(itemClick:OnImageClick){
        this.itemClick = itemClick
    }


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        return ImageHolder(BannerUtils.getView(parent!!, R.layout.common_item_banner_img))
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        GlideUtil.glide(holder.itemView,holder.imageView,BaseParams.getHttpImgUrl(data))
        // The listener is set again on each bind, so a recycled holder reports the position of the
        // item it now shows.
        holder.imageView.setOnClickListener {
            itemClick?.onItemClick(position,holder.imageView)
        }
    }

    interface OnImageClick{
        fun onItemClick(position:Int,imageView: RoundedImageView)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: RoundedImageView = view.findViewById(R.id.item_banner_img)
    }

}
