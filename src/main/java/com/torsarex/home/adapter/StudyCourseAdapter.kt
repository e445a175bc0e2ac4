/*
 * Renders each course group as a row with its name, an optional two-column grid of its videos, an
 * optional ad banner and a more button. Taps go outward through the one OnDetailClick listener set
 * with setOnDetailClick. The more button reports the group's id and bean, and a login request from
 * a nested VideoAdapter is forwarded as loginCallBack. Grid and banner show only for non-null,
 * non-empty lists and are hidden otherwise, so recycled rows show no stale content.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.adapter.ItemBannerMarginAdapter
import com.torsarex.common.logic.gson.StudyCourseGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.home.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

/**
 * 学程实验室课程
 */
class StudyCourseAdapter(val list: MutableList<StudyCourseGson.VideosBean>) :
    BaseQuickAdapter<StudyCourseGson.VideosBean, BaseViewHolder>(R.layout.home_item_study_course, list) {

    /**
     * Stays null until setOnDetailClick is called; both uses go through a safe call, so taps do
     * nothing without a listener.
     */
    private var detailClick:OnDetailClick?=null

    fun setOnDetailClick(detailClick: OnDetailClick){
        this.detailClick= detailClick
    }

    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: StudyCourseGson.VideosBean) {
        holder.setText(R.id.item_study_node, item.configName)
        val rec = holder.getView<RecyclerView>(R.id.item_study_rec)
        if (!item.opeVideoVos.isNullOrEmpty()){
            rec.isVisible=true
            // A new layout manager and VideoAdapter are built on each bind, so the grid always
            // shows the videos of the item just bound.
            val manager = GridLayoutManager(context, 2)
            manager.isSmoothScrollbarEnabled = true
            rec.layoutManager = manager
            manager.isAutoMeasureEnabled = true
            rec.setHasFixedSize(true)
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            rec.isNestedScrollingEnabled = false

            val courseAdapter = VideoAdapter(item.opeVideoVos,false)
            rec.adapter = courseAdapter
            courseAdapter.setLoginCallBack(object :VideoAdapter.OnLoginCallBack{
                override fun loginCallBack() {
                    detailClick?.loginCallBack()
                }

            })
        }else{
            rec.isVisible=false
        }
        val banner = holder.getView<Banner<String, ItemBannerMarginAdapter>>(R.id.item_study_banner)
        if (!item.ads.isNullOrEmpty()){
            banner.isVisible=true
            initBanner(banner,item.ads)
        }else{
            banner.isVisible=false
        }
        // The listener is set again on every bind so it captures the current item, not the one a
        // recycled holder showed before.
        holder.getView<AppCompatImageView>(R.id.item_study_more_img).setOnClickListener {
            detailClick?.moreClick(item.id,item)
        }
    }
    /**
     * The URLs are rebuilt on every bind, but the adapter and indicator are only set up on a
     * banner that has none yet. A recycled banner gets the new URLs as its data.
     */
    private fun initBanner(banner: Banner<String, ItemBannerMarginAdapter>, datas: MutableList<StudyCourseGson.VideosBean.AdsChildBean>) {
        val images = arrayListOf<String>()
        // Each ad image path is passed through BaseParams.getHttpImgUrl, keeping the ads' order.
        datas.forEach {
            images.add(BaseParams.getHttpImgUrl(it.adImages))
        }
        if (banner.adapter == null) {
            val bannerAdapter = ItemBannerMarginAdapter(context, images)
            banner.setAdapter(bannerAdapter)
            banner.setIndicator(RectangleIndicator(context))
            // The indicator's selected width of 12dp, height of 3dp and spacing of 4dp are
            // converted to pixels here, once per banner, since they belong to the banner rather
            // than to the data.
            banner.setIndicatorSelectedWidth(
                BannerUtils.dp2px(12F).toInt()
            )
            banner.setIndicatorHeight(
                BannerUtils.dp2px(3F).toInt()
            )
            banner.setIndicatorSpace(
                BannerUtils.dp2px(4F).toInt()
            )
            banner.setIndicatorSelectedColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_2990FF
                )
            )
            banner.setIndicatorNormalColor(ContextCompat.getColor(context,R.color.colorBlack_99))
            banner.setIndicatorRadius(3)
        } else {
            banner.setDatas(images)
        }
    }
    /**
     * Callbacks raised by row taps; moreClick gets the group's id along with the whole bean.
     */
    interface OnDetailClick{
        fun loginCallBack()
        fun moreClick(id: Int,videos: StudyCourseGson.VideosBean)
    }
}
