/*
 * Lists specialty tags and tracks their selection in one of two modes fixed at construction. In
 * single-choice mode one position is held in singleCheckedPosition and shown by disabling that
 * row's text. In multi-choice mode positions are flagged in checkedStates and shown by a grey or
 * white background. The host calls toggleChecked or setSingleCheckedPosition on taps, then convert
 * redraws from that state and the getters read it back.
 */
package com.torsarex.home.adapter

import android.util.SparseBooleanArray

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.SpecialtyTypeGson
import com.torsarex.home.R

/**
 * 支持单选和多选装饰的专业分类适配器
 * @param singleChoice 是否为单选模式
 */
class SpecialtyAdapter(list: MutableList<SpecialtyTypeGson>, private val singleChoice: Boolean) :
    BaseQuickAdapter<SpecialtyTypeGson, BaseViewHolder>(R.layout.home_item_three_node, list) {

    private val specialtyList: MutableList<SpecialtyTypeGson> = list

    /** 存储被选中项的位置 */
    private val checkedStates = SparseBooleanArray()

    /** 单选模式专用：记录单一选中位置 */
    private var singleCheckedPosition = RecyclerView.NO_POSITION

    init {
        addChildClickViewIds(R.id.item_three_node_txt)
    }

    /**
     * 绑定数据到视图
     * @param helper 视图持有者
     * @param item 数据模型
     */
    override fun convert(
        helper: BaseViewHolder,
        item: SpecialtyTypeGson
    ) {
        val view = helper.getView<AppCompatTextView>(R.id.item_three_node_txt)
        helper.setText(R.id.item_three_node_txt, item.tagsName)

        if (singleChoice) {
            // 单选模式：根据是否为当前选中项设置enabled状态
            view.isEnabled = singleCheckedPosition != helper.adapterPosition
        } else {
            // 多选模式：根据选中状态更新背景色
            if (checkedStates[helper.adapterPosition, false]) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F0F0F0))
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }

    /**
     * 获取所有被选中的项目（仅多选模式有效）
     * @return 选中项的数据集合
     */
    fun getCheckedItems(): List<SpecialtyTypeGson> {
        val checkedList = mutableListOf<SpecialtyTypeGson>()
        // Walks the current data and keeps items whose index is flagged. In single-choice mode
        // nothing is flagged, so the result is an empty list.
        data.forEachIndexed { index, specialty ->
            if (checkedStates[index, false]) checkedList.add(specialty)
        }
        return checkedList
    }

    /**
     * 获取单选模式的选中项（仅单选模式有效）
     * @return 选中项数据对象，若无选中返回null
     */
    fun getSingleSelectedItem(): SpecialtyTypeGson? {
        // A negative position means no selection; any non-negative value is used directly as an
        // index into data.
        return if (singleCheckedPosition >= 0) data[singleCheckedPosition] else null
    }

    /**
     * 切换多选状态
     * @param position 要切换的位置
     */
    fun toggleChecked(position: Int) {
        if (!singleChoice) {
            // Flips the flag, with an unset flag counting as false, and rebinds only that row.
            checkedStates.put(position,!checkedStates.get(position, false))
            notifyItemChanged(position)
        }
    }

    /**
     * 设置单选选中位置; in multi-choice mode -1 clears every checked item
     * @param position 要选中的位置
     */
    fun setSingleCheckedPosition(position: Int) {
        if (singleChoice) {
            singleCheckedPosition = position
            notifyDataSetChanged()
        } else if (position < 0) {
            // Any negative value clears the flags, not only -1. A non-negative position does
            // nothing in this mode.
            checkedStates.clear()
            notifyDataSetChanged()
        }
    }
}
