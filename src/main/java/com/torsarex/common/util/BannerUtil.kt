/*
 * Sets up Banner carousels either from ad records or from image paths, turning each path into a
 * full URL with BaseParams.getHttpImgUrl. Both init methods set the adapter, indicator style and
 * click handling only when the banner has no adapter yet, so later calls leave the first adapter
 * and listener in place. A click on an ad passes its code and aid to bannerIntent, which matches
 * the code against EnumParams.BannerType values and opens an ARouter screen with aid as an extra.
 */
package com.torsarex.common.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.EnumParams
import com.torsarex.common.R
import com.torsarex.common.adapter.ItemBannerAdapter
import com.torsarex.common.adapter.ItemBannerMarginAdapter
import com.torsarex.common.logic.gson.AdsGson
import com.torsarex.common.logic.network.Api
import com.torsarex.common.logic.params.BaseParams
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils

object BannerUtil {
    /**
     * The star-projected Banner is cast to a String-typed banner so setAdapter accepts the
     * adapter; generics are erased, so the cast is not checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    fun initBeanBanner(
        context: Context,
        banner: Banner<*, *>,
        datas: List<AdsGson>
    ) {
        //轮播图片处理

        val imgs = ArrayList<String>()
        // One URL per ad in the same order, so a clicked position indexes straight back into
        // datas.
        datas.forEach {
            imgs.add(BaseParams.getHttpImgUrl(it.adImages))
        }
        // Only a banner without an adapter is configured here; on any later call the existing
        // adapter and listener stay as they are.
        if (banner.adapter == null) {
            val imgAdapter = ItemBannerMarginAdapter(context, imgs)
            (banner as Banner<String, ItemBannerMarginAdapter>).setAdapter(imgAdapter)
            banner.setIndicator(RectangleIndicator(context))
            // dp2px converts dp to pixels: the selected indicator is 12dp wide, every indicator is
            // 3dp high, and they sit 4dp apart.
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12F).toInt())
            banner.setIndicatorHeight(BannerUtils.dp2px(3F).toInt())
            banner.setIndicatorSpace(BannerUtils.dp2px(4F).toInt())
            banner.setIndicatorSelectedColor(
                ContextCompat.getColor(context, R.color.color_2990FF))
            banner.setIndicatorNormalColor(
                ContextCompat.getColor(context, R.color.colorBlack_99))
            banner.setIndicatorRadius(3)
            //轮播点击事件
            banner.setOnBannerListener(object : OnBannerListener<String> {
                override fun OnBannerClick(url: String?, position: Int) {
                    // A null or empty code makes the click do nothing; datas is the list captured
                    // by the call that set the listener.
                    if (datas[position].code != null && datas[position].code!!.isNotEmpty())
                        bannerIntent(datas[position].code!!, datas[position].aid)
                }
            })
        }

    }

    @Suppress("UNCHECKED_CAST")
    fun initImgBanner(
        context: Context,
        banner: Banner<*, *>,
        urls: List<String>,
        showImg: (Int, RoundedImageView) -> Unit,
    ) {
        //轮播图片处理

        val images = urls.filter { it.isNotEmpty() }
        // Empty paths are removed before mapping, so positions passed to showImg count only
        // non-empty entries: for urls ["a", "", "b"], a click on the second image gives position
        // 1, which is "b".
        val imgs = images.map { BaseParams.getHttpImgUrl(it) }

        if (banner.adapter == null) {
            val imgAdapter = ItemBannerAdapter(context, imgs)
            (banner as Banner<String, ItemBannerAdapter>).setAdapter(imgAdapter)
            banner.setIndicator(RectangleIndicator(context))
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12F).toInt())
            banner.setIndicatorHeight(BannerUtils.dp2px(3F).toInt())
            banner.setIndicatorSpace(BannerUtils.dp2px(4F).toInt())
            banner.setIndicatorSelectedColor(
                ContextCompat.getColor(context, R.color.color_2990FF))
            banner.setIndicatorNormalColor(
                ContextCompat.getColor(context, R.color.colorBlack_99))
            banner.setIndicatorRadius(3)
            //轮播点击事件
            imgAdapter.setOnImgClick(object : ItemBannerAdapter.OnImageClick {
                override fun onItemClick(position: Int, imageView: RoundedImageView) {
                    // The click position and image view are handed unchanged to the caller's
                    // showImg.
                    showImg(position, imageView)
                }
            })
        }
    }

    /**
     * Returns without navigating when code is null or empty or aid is null, even for a route that
     * does not use aid.
     */
    fun bannerIntent(code: String?, aid: Int?) {
        if (code.isNullOrEmpty() || aid == null) {
            return
        }
        // Codes matching no BannerType fall through to the empty else branch and open nothing.
        when (code) {
            EnumParams.BannerType.SP.type -> {
                openActivity("/home/VideoDetailActivity") {
                    it.withInt("key video id", aid)
                }
            }
            EnumParams.BannerType.KC.type -> {
                openActivity("/home/OrgGoodsDetailActivity") {
                    it.withInt("key org course id", aid)
                }
            }
            EnumParams.BannerType.JG.type -> {
                openActivity("/home/OrgDetailActivity") {
                    it.withInt("key org id", aid)
                }
            }
            EnumParams.BannerType.QYZX.type -> {
                openActivity("/home/OrgCreditActivity") {
                    it.withInt("key org id", aid)
                }
            }
            EnumParams.BannerType.LSZX.type -> {
                openActivity("/home/TeacherCreditActivity") {
                    it.withInt("key teacher id", aid)
                }
            }
            EnumParams.BannerType.LSRZ.type -> {
                openActivity("/community/SettleInActivity")
            }
            EnumParams.BannerType.WZ.type -> {
                openActivity("/common/WebViewActivity") {
                    // The page address is WEB_URL_ADDRESS followed by "id=" and aid; for aid 5 it
                    // ends in "id=5".
                    it.withString("key web url", Api.WebUrl.WEB_URL_ADDRESS + "id=" + aid)
                }
            }
            else -> {}
        }
    }

    /**
     * Builds the postcard, lets the caller add extras to it, and only then navigates, so the
     * extras go along with the route.
     */
    private fun openActivity(
        path: String,
        build: (Postcard) -> Unit
    ) {
        val postcard = ARouter.getInstance()
            .build(path)
        build(postcard)
        postcard.navigation()
    }

    private fun openActivity(path: String) {
        ARouter.getInstance()
            .build(path).navigation()
    }
}
