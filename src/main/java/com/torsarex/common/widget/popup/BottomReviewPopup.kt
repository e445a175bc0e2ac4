/*
 * Bottom sheet listing the users in a like list, with each row showing an avatar loaded through
 * GlideUtil and a nickname. The title is built from the list size. Rows have no click handling,
 * and the close button dismisses the sheet.
 */
package com.torsarex.common.widget.popup

import android.content.Context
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
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 底部弹出点赞列表
 */
class BottomReviewPopup(
    context: Context,
    private val list: List<CommunityListGson.ListBean.FabulousUserInfoBean>
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_bottom_review
    }

    override fun onCreate() {
        super.onCreate()
        // talk_dialog_lay is always hidden in this popup.
        findViewById<RelativeLayout>(R.id.talk_dialog_lay).visibility = GONE
        findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).layoutManager = LinearLayoutManager(context)
        val adapter = object : BaseRecyclerAdapter<CommunityListGson.ListBean.FabulousUserInfoBean>(context, list, R.layout.common_item_popup_bottom) {
            override fun convert(holder: BaseRecyclerHolder, bean: CommunityListGson.ListBean.FabulousUserInfoBean, position: Int, isScrolling: Boolean) {
                val img = holder.getView<RoundedImageView>(R.id.item_popup_bottom_avatar)
                // userHeadImg is passed through BaseParams.getHttpImgUrl before Glide loads it
                // into the rounded avatar.
                GlideUtil.glide(this@BottomReviewPopup.context, img, BaseParams.getHttpImgUrl(bean.userHeadImg))
                holder.setText(R.id.item_popup_bottom_name, bean.userNickName)
            }

        }
        findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).adapter = adapter
        // The count is read from list.size once, in onCreate; for example, three entries give a
        // title starting with 3. Later changes to the list do not update it.
        findViewById<TextView>(R.id.talk_popup_bottom_title).text = "${list.size}个人点赞"
        findViewById<ImageView>(R.id.talk_popup_bottom_closed).setOnClickListener { dismiss() }
    }

    override fun getMaxHeight(): Int {
        // Capped at 70% of the app height, so a long like list scrolls inside the sheet.
        return (XPopupUtils.getAppHeight(context) * 0.7).toInt()
    }
}
