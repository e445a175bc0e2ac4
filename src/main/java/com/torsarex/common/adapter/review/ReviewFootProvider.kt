/*
 * Provides the footer row, view type 3, which binds no data; any item click on it calls moreClick
 * on the ReviewAd.ReviewClick set through setOnClick.
 */
package com.torsarex.common.adapter.review

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R

class ReviewFootProvider() : BaseNodeProvider(), OnItemClickListener {
    override val itemViewType = 3
    override val layoutId = R.layout.common_item_review_foot
    private var click: ReviewAd.ReviewClick? = null
    fun setOnClick(click: ReviewAd.ReviewClick) {
        this.click = click
    }

    /**
     * Left empty because the layout shows fixed content and needs nothing from the node.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        click?.moreClick()
    }

}
