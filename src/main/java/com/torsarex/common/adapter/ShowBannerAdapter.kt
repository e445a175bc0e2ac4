/*
 * Shows a banner of image paths and, on a tap, opens a full-screen viewer over all the images,
 * starting at the tapped one. Each bind loads the full URL from BaseParams.getHttpImgUrl through
 * GlideUtil. The click handler first builds and shows a CustomImagePopup, then passes the view and
 * the unconverted path to an optional BannerImgClick listener.
 */
package com.torsarex.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.R
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ImageLoader
import com.torsarex.common.widget.popup.CustomImagePopup
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class ShowBannerAdapter(val context: Context, private val imgList: MutableList<String>) : BannerAdapter<String, ShowBannerAdapter.ImageHolder>(imgList) {

    private var imgClick: BannerImgClick? = null

    fun setOnImageClick(imgClick:BannerImgClick){
       this.imgClick = imgClick
    }


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        return ImageHolder(BannerUtils.getView(parent!!, R.layout.common_banner_card_view))
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        GlideUtil.glide(holder.itemView,holder.imageView,BaseParams.getHttpImgUrl(data))
        holder.imageView.setOnClickListener {
            // The viewer is set up before the listener is told, and the listener gets data as
            // stored, not the converted URL.
            loadImgPopup(holder.imageView,position)
            imgClick?.onImgClick(holder.imageView,data)
        }
    }

    /**
     * Converts every path, not just the tapped one, so the viewer can swipe through the whole set;
     * three paths with position 1 open on the second image.
     */
    private fun loadImgPopup(img:ImageView,position:Int){
        val urls = mutableListOf<String>()
        for (url in imgList){
            urls.add(BaseParams.getHttpImgUrl(url))
        }
        val imgPopup = CustomImagePopup(context)
        imgPopup.setImageUrls(urls.toList())
        imgPopup.isInfinite(false)
        imgPopup.isShowSaveButton(false)
        imgPopup.setSrcView(img,position)
        imgPopup.setXPopupImageLoader(ImageLoader())
        // The popup is destroyed on dismiss, so every tap builds a new one.
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
            imgPopup).show()
    }

    interface BannerImgClick{
        fun onImgClick(img: RoundedImageView,url: String)
    }


    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: RoundedImageView = view.findViewById(R.id.item_banner_round_img)
    }
}
