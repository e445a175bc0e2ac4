/*
 * Binds a top-level score row: the dimension name, its rate, and a horizontal strip of five star
 * images chosen from the rate. convert builds a fresh StarChildAdapter on each bind from
 * getStarNum's icons and a click listener. Tapping a star or the row calls expandOrCollapse on the
 * owning node adapter, which shows or hides the node's children. getStarNum splits the rate into
 * 20-point steps, each worth one full star, and adds a half star for any remainder inside a step.
 */
package com.torsarex.common.adapter.scorenode

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R

/**
 * 根部节点通过加载比例，防治图标。
 */
class ScoreRootNodeProvider : BaseNodeProvider() {

    /**
     * Root rows use type 1, kept apart from the child provider's 2.
     */
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.common_item_star

    override fun convert(helper: BaseViewHolder, baseNode: BaseNode) {
        // The cast throws ClassCastException if a node of another kind is routed here.
        val item = (baseNode as ScoreRootNode).data
        val rec: RecyclerView = helper.getView(R.id.item_star_rec)
        // A new layout manager and adapter are set on each bind, so a recycled row never keeps the
        // stars of the row it showed before.
        rec.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        val starChildAdapter = StarChildAdapter(
            getStarNum(item.dimensionRate),
            object : View.OnClickListener {
                override fun onClick(it: View) {
                    // adapterPosition is read when the star is tapped, not at bind time, so the
                    // toggle targets the row's current position even after rows above it expanded
                    // and shifted it. getAdapter()!! throws if the provider is not attached to an
                    // adapter.
                    getAdapter()!!.expandOrCollapse(helper.adapterPosition)
                }
            }
        )
        rec.setHasFixedSize(true)
        // Keeps the inner star strip out of nested scrolling with the outer list.
        rec.isNestedScrollingEnabled = false

        rec.adapter = starChildAdapter
        helper.setText(R.id.item_credit_type,item.dimensionName)
        helper.setText(R.id.item_credit_score_t,"${item.dimensionRate}")
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // A tap on the row toggles the same expansion as a tap on a star, using the position the
        // adapter passes in.
        getAdapter()!!.expandOrCollapse(position)
    }

    /**
     * 获取星星图片组
     */
    private fun getStarNum(score: Float): MutableList<Int> {
        // Always returns five icons; each branch adds full, half and empty stars that total five.
        val imgs = ArrayList<Int>()
        // For example, 35 gives full, half, empty, empty, empty, and exactly 40 gives two full and
        // three empty. A rate of 100 or more falls to else and gives five full stars. NaN fails
        // every comparison and also ends in else.
        when {
            score <= 0 -> {
                for (i in 0..4) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score > 0 && score < 20 -> {
                imgs.add(R.mipmap.common_icon_score_star_select_half)
                for (i in 0..3) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score == 20f -> {
                imgs.add(R.mipmap.common_icon_score_star_select)
                for (i in 0..3) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score > 20 && score < 40 -> {
                imgs.add(R.mipmap.common_icon_score_star_select)
                imgs.add(R.mipmap.common_icon_score_star_select_half)
                for (i in 0..2) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score == 40f -> {
                for (i in 0..1) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                for (i in 0..2) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score > 40 && score < 60 -> {
                for (i in 0..1) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                imgs.add(R.mipmap.common_icon_score_star_select_half)
                for (i in 0..1) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score == 60f -> {
                for (i in 0..2) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                for (i in 0..1) {
                    imgs.add(R.mipmap.common_icon_score_star_select_white)
                }
            }
            score > 60 && score < 80 -> {
                for (i in 0..2) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                imgs.add(R.mipmap.common_icon_score_star_select_half)
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
            score == 80f -> {
                for (i in 0..3) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
            score > 80 && score < 100 -> {
                for (i in 0..3) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
                imgs.add(R.mipmap.common_icon_score_star_select_half)
            }
            else -> {
                for (i in 0..4) {
                    imgs.add(R.mipmap.common_icon_score_star_select)
                }
            }
        }
        return imgs
    }

    /**
     * 内层星星RecyclerView 适配器
     */
    class StarChildAdapter(val list: MutableList<Int>, val listener: View.OnClickListener) :
        BaseQuickAdapter<Int, BaseViewHolder>(
            R.layout.common_item_star_child,
            list
        ) {

        /**
         * Each star forwards its click to the provider's listener, so all five stars act as one
         * toggle for their row.
         */
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setImageResource(R.id.item_star_child_img, item)
            holder.getView<ImageView>(R.id.item_star_child_img)
                .setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(it: View) {
                            listener.onClick(it)
                        }
                    }
                )
        }
    }
}
