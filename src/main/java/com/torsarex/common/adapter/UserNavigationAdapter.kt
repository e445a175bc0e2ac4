/*
 * Binds each Navigation entry to one common_item_navigation row, showing its num text, its icon
 * from resourceId and its type label; the list is passed to BaseQuickAdapter as is.
 */
package com.torsarex.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R

/**
 * 用户中心导航栏adapter
 */
class UserNavigationAdapter(datas: MutableList<Navigation>) :
    BaseQuickAdapter<UserNavigationAdapter.Navigation, BaseViewHolder>(
        R.layout.common_item_navigation,
        datas
    ) {

    /**
     * num is a var string, so a count can be changed on the entry and shown on the next rebind.
     */
    data class Navigation(val resourceId: Int, val type: String, var num: String)

    override fun convert(holder: BaseViewHolder, item: Navigation) {
        holder.setText(R.id.item_num_txt, item.num)
        holder.setImageResource(R.id.item_num_img, item.resourceId)
        holder.setText(R.id.item_num_type_txt, item.type)
    }
}
