/*
 * Shows province, city or district names in one list, reading areaName from whichever bean type
 * the row holds. It marks one chosen row by disabling that row's text view.
 */
package com.torsarex.home.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.model.city.CityGson
import com.torsarex.home.R

/**
 * 省、市、区节点列表适配器
 */
class CityNodeAdapter<T>(val items: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.home_item_three_node, items) {

    /**
     * Adapter position of the chosen row; -1 means none is chosen.
     */
    private var selectedPosition = -1

    init {
        // Registers the text view for child clicks, so the host receives taps through the
        // adapter's child click listener.
        addChildClickViewIds(R.id.item_three_node_txt)
    }

    // 设置选中位置
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh rebinds both the previously chosen row and the new one.
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: T
    ) {
        // Every bound row is enabled except the one at selectedPosition.
        holder.getView<AppCompatTextView>(R.id.item_three_node_txt).isEnabled =
            selectedPosition != holder.adapterPosition
        when (item) {
            is CityGson.ProvinceBean -> {
                holder.setText(R.id.item_three_node_txt, item.areaName)
            }
            is CityGson.ProvinceBean.CityBean -> {
                holder.setText(R.id.item_three_node_txt, item.areaName)
            }
            is CityGson.ProvinceBean.CityBean.AreaBean -> {
                holder.setText(R.id.item_three_node_txt, item.areaName)
            }
        }
    }
}
