/*
 * Lets the user pick topics in a popup list. It keeps a checked flag for each position in hashMap
 * and the chosen items in selectedList. A tap toggles the row and recomputes the combined length
 * of every selected topic with StringUtil.calculateLength. If that total would pass 20, it reverts
 * the toggle and shows a toast. getSelectedList rebuilds the selection from the flags, so flags
 * set through update appear there.
 */
package com.torsarex.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.community.R

class PopupTopicAdapter(val list: MutableList<TopicListGson.ListBean>) :
    BaseQuickAdapter<TopicListGson.ListBean, BaseViewHolder>(R.layout.community_item_topic, list) {
    private val hashMap = HashMap<Int, Boolean>()
    private val selectedList = mutableListOf<TopicListGson.ListBean>()

    /**
     * Every starting position begins unchecked, because convert and the toggle read these entries
     * with !!.
     */
    init {
        for (i in list.indices) {
            hashMap[i] = false
        }
    }

    override fun convert(holder: BaseViewHolder, item: TopicListGson.ListBean) {
        val position = holder.adapterPosition
        if (hashMap[position]!!) {
            holder.setImageResource(R.id.item_topic_c, R.mipmap.common_icon_circle_small_blue)
        } else {
            holder.setImageResource(R.id.item_topic_c, R.mipmap.common_icon_circle_small_white)
        }
        holder.setText(R.id.item_topic_t, list[position].topicContent)
        holder.itemView.setOnClickListener {
            AnimationUtil.scaleAnimation(it,0.95f)
            checkedCharLength(position)
        }
    }

    private var charLength: Long = 0L
    private fun checkedCharLength(position: Int) {
        hashMap[position] = !hashMap[position]!!
        if (hashMap[position]!!) {
            selectedList.add(list[position])
            // The total is rebuilt from zero over the whole selection, including the row just
            // added. Example: selected lengths 8 and 9 plus a new 5 give 22, which is over 20, so
            // the new row is removed and its flag flipped back.
            charLength = 0
            for (data in selectedList) {
                charLength += StringUtil.calculateLength(data.topicContent)
            }
            if (charLength > 20) {
                selectedList.remove(list[position])
                hashMap[position] = !hashMap[position]!!
                ToastUtil.showShort(context, R.string.community_str_topic)
            }
        } else {
            selectedList.remove(list[position])
        }
        // Rebinding the row swaps its circle icon to match the flag.
        notifyItemChanged(position)
    }

    fun update(position: Int, z: Boolean) {
        hashMap[position] = z
    }

    fun getSelectedList(): MutableList<TopicListGson.ListBean> {
        // The list is refilled in position order and the same object is returned, so later taps
        // change what the caller holds.
        selectedList.clear()
        for (i in list.indices) {
            if (hashMap[i]!!) selectedList.add(list[i])
        }
        return selectedList
    }
}
