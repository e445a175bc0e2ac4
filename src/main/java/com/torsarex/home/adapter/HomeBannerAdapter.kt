/*
 * Feeds banner ads to the Banner library, showing each ad's image in a rounded image view inflated
 * from the banner item layout.
 */
package com.torsarex.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.gson.AdsGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(bannerInfos: List<AdsGson>): BannerAdapter<AdsGson,HomeBannerAdapter.ImageHolder>(bannerInfos) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(BannerUtils.getView(parent, R.layout.home_item_banner))
    }

    override fun onBindView(holder: ImageHolder, data: AdsGson, position: Int, size: Int) {
        // The full URL comes from BaseParams.getHttpImgUrl applied to adImages, and the item view
        // serves as the Glide context.
        GlideUtil.glide(holder.itemView,holder.imageView, BaseParams.getHttpImgUrl(data.adImages))
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView:RoundedImageView=view.findViewById(R.id.main_banner_img)
    }
}
