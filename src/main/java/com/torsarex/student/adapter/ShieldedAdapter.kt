/*
 * Lists blocked users, each with an avatar and a nickname. Before the avatar is loaded into the
 * rounded image view with GlideUtil, its path is passed through BaseParams.getHttpImgUrl.
 */
package com.torsarex.student.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.UserShieldGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.student.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 已屏蔽用户适配器
 */
class ShieldedAdapter(list: MutableList<UserShieldGson.ListBean>) : BaseQuickAdapter<UserShieldGson.ListBean, BaseViewHolder>(R.layout.student_item_shielded, list) {


    init {
        // Registers the delete view for child clicks, so a tap on it reaches whatever child-click
        // listener the adapter's owner sets, instead of only the view itself.
        addChildClickViewIds(R.id.item_shield_delete)
    }

    override fun convert(holder: BaseViewHolder, item: UserShieldGson.ListBean) {
        GlideUtil.glide(context,holder.getView<RoundedImageView>(R.id.item_shield_user_avatar),BaseParams.getHttpImgUrl(item.userHeadImg))
        holder.setText(R.id.item_shield_user_name,item.userNickName)
    }

}
