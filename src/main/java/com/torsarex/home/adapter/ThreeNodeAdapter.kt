/*
 * Shows the stage names as a list of text items. Taps on the text reach the adapter's child-click
 * listener, and the one selected position is drawn disabled.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.home.R

/**
 * 三阶段
 */
class ThreeNodeAdapter(val list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_item_three_node, list) {
init {
    addChildClickViewIds(R.id.item_three_node_txt)
}
    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<AppCompatTextView>(R.id.item_three_node_txt).isEnabled=tagPosition!=holder.adapterPosition
        holder.setText(R.id.item_three_node_txt, item)
    }
    private var tagPosition:Int=-1
    /**
     * Only stores the position; rows pick it up when they are next bound, and the initial -1
     * matches no row, so none starts disabled.
     */
    fun setSingleSelected(tBePosition:Int){
        this.tagPosition=tBePosition
    }
}
