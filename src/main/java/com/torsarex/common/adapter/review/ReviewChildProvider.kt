/*
 * Renders reply rows, view type 1, in a node-based adapter from the ReplyGson held by a
 * ReviewChildNode. The name line is either the commenter's nickname or a three-part span
 * "commenter 回复 replied user", where the names use one color and the connector a darker one. An
 * item click reports the position and that reply to ReviewAd.ReviewClick.childClick, once a click
 * was set with setOnClick.
 */
package com.torsarex.common.adapter.review

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView

class ReviewChildProvider() : BaseNodeProvider(), OnItemClickListener {
    override val itemViewType = 1
    override val layoutId = R.layout.common_item_review_root_child
    private var click: ReviewAd.ReviewClick? = null

    /**
     * The cast assumes only ReviewChildNode items use this view type; any other node throws
     * ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, baseNode: BaseNode) {
        val data = (baseNode as ReviewChildNode)
        val replyGson = data.replyGson
        val avatar = holder.getView<RoundedImageView>(R.id.item_review_root_child_avatar)
        // The avatar and name are only written when commontUser is present.
        if (null != replyGson.commontUser) {
            if (null == replyGson.replyUser) {
                GlideUtil.glide(
                    context,
                    avatar,
                    BaseParams.getHttpImgUrl(replyGson.commontUser.userHeadImg)
                )
                holder.setText(
                    R.id.item_root_child_user_name, replyGson.commontUser.userNickName
                )
            } else {
                // When replyUser exists, the avatar is loaded from replyUser's image rather than
                // the commenter's.
                GlideUtil.glide(
                    context,
                    avatar,
                    BaseParams.getHttpImgUrl(replyGson.replyUser.userHeadImg)
                )
                val firstName = StringUtil.getSpanBuilder(
                    replyGson.commontUser.userNickName,
                    ContextCompat.getColor(context, R.color.colorBlack_99)
                )
                val ss = StringUtil.getSpanBuilder(
                    " 回复 ",
                    ContextCompat.getColor(context, R.color.colorBlack_33)
                )
                val secondName = StringUtil.getSpanBuilder(
                    replyGson.replyUser.userNickName,
                    ContextCompat.getColor(context, R.color.colorBlack_99)
                )

                // Appending builds the text in the order commenter, connector, replied user, e.g.
                // nicknames A and B give "A 回复 B".
                holder.setText(R.id.item_root_child_user_name, firstName.append(ss).append(secondName))
            }
        }
        // Shown to the minute in 24-hour form, with no seconds.
        holder.setText(
            R.id.item_root_child_time,
            TimeUtil.formatData("yyyy-MM-dd HH:mm", replyGson.createTime)
        )
        holder.setText(R.id.item_review_child_content, replyGson.content)
    }

    fun setOnClick(click: ReviewAd.ReviewClick) {
        this.click = click
    }

    /**
     * position is the flat position in the node adapter, and the item there must be a
     * ReviewChildNode for the cast to hold.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtil.d("-----child----position=$position-----------")
        click?.childClick(position, (adapter.getItem(position) as ReviewChildNode).replyGson)
    }
}
