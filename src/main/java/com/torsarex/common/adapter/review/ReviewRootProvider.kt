/*
 * Renders top-level comment rows, view type 0, in a node-based adapter from a ReviewRootNode's
 * ReplyGson: avatar, nickname with a colon, time and content. The init block registers
 * item_root_click as a child-click view, so taps on it reach onItemChildClick. That method passes
 * the position and the node's reply to parentClick.
 */
package com.torsarex.common.adapter.review

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView

class ReviewRootProvider() : BaseNodeProvider(), OnItemChildClickListener {
    /**
     * Declared var, unlike the other providers' val, so the view type can be reassigned after
     * construction.
     */
    override var itemViewType = 0
    override val layoutId = R.layout.common_item_review_root
    private var click: ReviewAd.ReviewClick? = null

    /**
     * Without this registration, onItemChildClick would never fire for item_root_click.
     */
    init {
        addChildClickViewIds(R.id.item_root_click)
    }

    override fun convert(holder: BaseViewHolder, baseNode: BaseNode) {
        // A node without a replyGson returns early, so that row keeps whatever its views last
        // showed.
        val replyGson = (baseNode as ReviewRootNode).replyGson ?: return
        val avatar = holder.getView<RoundedImageView>(R.id.item_review_root_avatar)
        if (null != replyGson.commontUser) {
            GlideUtil.glide(
                context,
                avatar,
                BaseParams.getHttpImgUrl(replyGson.commontUser.userHeadImg)
            )

            holder.setText(
                R.id.item_root_user_name,
                replyGson.commontUser.userNickName + ":"
            )
        } else {
            // An empty URL and name clear a recycled row when the commenter is missing.
            GlideUtil.glide(context, avatar, "")
            holder.setText(R.id.item_root_user_name, "")
        }
        holder.setText(
            R.id.item_root_time,
            TimeUtil.formatData("yyyy-MM-dd HH:mm", replyGson.createTime)
        )
        holder.setText(R.id.item_review_content, replyGson.content)
    }

    fun setOnClick(click: ReviewAd.ReviewClick) {
        this.click = click
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtil.d("-----root----position=$position-----------")
        // Only item_root_click is handled; taps on any other registered view are ignored.
        when (view.id) {
            R.id.item_root_click -> {
                click?.parentClick(position, (adapter.getItem(position) as ReviewRootNode).replyGson)
            }
        }
    }

}
