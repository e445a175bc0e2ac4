/*
 * Bottom sheet that lists the given users, showing each one's avatar and nickname under a title
 * that counts the entries. It reuses a shared review layout and hides that layout's
 * talk_dialog_lay section. In onCreate the RecyclerView gets a linear layout manager and then an
 * anonymous BaseRecyclerAdapter bound to the list passed in. Tapping an avatar whose image path is
 * present opens it full screen through ScanImageUtil.showSingleImage, and the close icon dismisses
 * the sheet.
 */
package com.torsarex.common.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.lxj.xpopup.core.BottomPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.lxj.xpopup.util.XPopupUtils

/**
 * list is handed straight to the adapter. The title count is read only once in onCreate, so it
 * does not follow later changes to the list.
 */
@SuppressLint("ViewConstructor")
class BottomGoodPopup(context: Context, private val list: MutableList<CommunityListGson.ListBean.FabulousUserInfoBean>) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_bottom_review
    }

    /*设置最大高度*/
    override fun getMaxHeight(): Int {
        // The popup's height is capped at 70% of what XPopupUtils.getAppHeight returns, for example 1920 gives 1344.
        return (XPopupUtils.getAppHeight(context) * 0.7).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // The shared layout's talk_dialog_lay section is hidden for this popup.
        val headView:RelativeLayout = findViewById(R.id.talk_dialog_lay)
        headView.visibility = View.GONE
        // The layout manager is set before the adapter is attached further down.
        findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).layoutManager =
            LinearLayoutManager(context)

        val mAdapter = object :
            BaseRecyclerAdapter<CommunityListGson.ListBean.FabulousUserInfoBean>(
                context,
                list,
                R.layout.common_item_popup_bottom
            ) {
            @SuppressLint("SetTextI18n")
            override fun convert(
                holder: BaseRecyclerHolder,
                bean: CommunityListGson.ListBean.FabulousUserInfoBean,
                position: Int,
                selected: Boolean
            ) {
                val head: RoundedImageView = holder.getView(R.id.item_popup_bottom_avatar)
                // The avatar is always loaded through getHttpImgUrl, even when userHeadImg is null
                // or empty; only the click handler checks for that.
                GlideUtil.glide(context, head, BaseParams.getHttpImgUrl(bean.userHeadImg))
                holder.setText(R.id.item_popup_bottom_name, bean.userNickName)
                head.setOnClickListener {
                    // For a user with a null or empty head image, tapping the avatar does nothing.
                    if (!bean.userHeadImg.isNullOrEmpty()) {

                        // The mapped URL is passed because showSingleImage uses its url argument
                        // as given.
                        ScanImageUtil.showSingleImage(context,head,
                            BaseParams.getHttpImgUrl(bean.userHeadImg))
                    }

                }
            }

        }
        findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).adapter = mAdapter

        // The title shows the entry count, for example a list of 5 users gives "5个人点赞".
        findViewById<TextView>(R.id.talk_popup_bottom_title).text = "${list.size}个人点赞"
        findViewById<ImageView>(R.id.talk_popup_bottom_closed).setOnClickListener { dismiss() }
    }
}
