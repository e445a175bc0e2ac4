/*
 * Shows interest tags as toggle chips and keeps which are selected in a map keyed by tag id. A tap
 * flips that id's flag and redraws every row, so convert restyles each chip from the map; getIds
 * reads back the selected ids, and setHashSelected presets a flag that shows after the next
 * rebind.
 */
package com.torsarex.common.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.LogUtil

class InterestChildTagAdapter(val list: MutableList<TagGson.TagsBean>):
    BaseQuickAdapter<TagGson.TagsBean, BaseViewHolder>(R.layout.common_item_child_tag,list) {

    /**
     * Selection flag per tag id; every id read here must already have an entry, since each read
     * uses !!.
     */
    private val hashMap = HashMap<Int,Boolean>()

    /**
     * Starts all tags unselected; only ids in list at construction get an entry.
     */
    init {
        for (data in list){
            hashMap[data.id] = false
        }
    }

    override fun convert(holder: BaseViewHolder, item: TagGson.TagsBean) {
        val txt = holder.getView<RoundTextView>(R.id.item_child_tag_t)
        holder.setText(R.id.item_child_tag_t,item.tagsName)
        if (hashMap[item.id]!!){
            txt.setTextColor(ContextCompat.getColor(context, R.color.color_2C68FF))
            txt.setContentColorResource(R.color.white)
            txt.setStrokeColor(R.color.color_2C68FF)
            txt.setStrokeWidth(DisplayUtil.dp2px(1f))
        }else{
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorBlack_33))
            txt.setContentColorResource(R.color.color_F0F0F0)
            txt.setStrokeColor(R.color.color_F0F0F0)
        }
        txt.setOnClickListener {
            hashMap[item.id] = !(hashMap[item.id]!!)
            notifyDataSetChanged()
        }
    }

    /**
     * Walks list rather than the map, so ids come back in display order: for tags 4, 7 and 9 with
     * 7 and 9 selected, this returns [7, 9].
     */
    fun getIds(): MutableList<Int> {
       val ids = mutableListOf<Int>()
        for (tn in list){
            if (hashMap[tn.id]!!){
               ids.add(tn.id)
            }
        }
        LogUtil.d("----idsA-$ids------")
        return ids
    }

    fun setHashSelected(id:Int,isSelected:Boolean){
        hashMap[id] = isSelected
    }

}
