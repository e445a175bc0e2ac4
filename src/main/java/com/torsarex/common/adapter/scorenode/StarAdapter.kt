/*
 * Shows one row per score dimension, with its name, its numeric rate and a nested five-column grid
 * of star icons. Each time a row is bound, convert turns the dimension's rate into a list of five
 * drawable ids through getStarNum, and hands that list to a new StarChildAdapter. The child
 * adapter only puts each id into the row's image view. Rates are read on a 0–100 scale, with 20
 * points per star.
 */
package com.torsarex.common.adapter.scorenode

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ScoreDimensionGson

/**
 *  1、获取评分 的 维度 数据，来确定数量
 *  2、再 根据 每个 维度 的 分数 来获取 星星总数 每颗星 是否 能点亮
 */
class StarAdapter(val list: MutableList<ScoreDimensionGson.DataInfosBean>) :
    BaseQuickAdapter<ScoreDimensionGson.DataInfosBean, BaseViewHolder>(
        R.layout.common_item_star, list
    ) {

    override fun convert(holder: BaseViewHolder, item: ScoreDimensionGson.DataInfosBean) {

        // run makes the inner RecyclerView the receiver, so context, layoutManager and adapter
        // below refer to it and not to the outer list.
        holder.getView<RecyclerView>(R.id.item_star_rec).run {
            // Five spans match the five entries getStarNum always returns, so all stars sit on one
            // line.
            layoutManager=
                GridLayoutManager(context, 5)
            // A new child adapter is built on every bind, because a recycled holder may still
            // carry the stars of another dimension.
            adapter = StarChildAdapter(getStarNum(item.dimensionRate))
            setHasFixedSize(true)
            // The inner grid never scrolls by itself, so touches scroll the outer list instead.
            isNestedScrollingEnabled = false
        }
        holder.setText(R.id.item_credit_type, item.dimensionName)
        // The rate is a Float, so a whole score prints with a decimal, for example 60f shows as
        // "60.0".
        holder.setText(R.id.item_credit_score_t, "${item.dimensionRate}")

    }

    /**
     *    根据百分100 的分数 返回 对应 等级的选中和未选中的星星
     */
    private fun getStarNum(score: Float): List<Int> {
        // Every branch adds exactly five ids. An exact multiple of 20 gives only full stars, a
        // value strictly between two multiples adds one half star, and the rest are empty. For
        // example, 35 gives full, half, empty, empty, empty; 60 gives three full and two empty;
        // 100 or more gives five full.
        val imgs = mutableListOf<Int>()
        // Zero and negative scores show five empty stars.
        if (score <= 0) {
            repeat(5) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score > 0 && score < 20) {
            imgs.add(R.mipmap.common_icon_score_star_select_half);
            repeat(4) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score == 20f) {
            imgs.add(R.mipmap.common_icon_score_star_select);
            repeat(4) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score > 20 && score < 40) {
            imgs.add(R.mipmap.common_icon_score_star_select)
            imgs.add(R.mipmap.common_icon_score_star_select_half)
            repeat(3) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score == 40f) {
            repeat(2) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            repeat(3) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score > 40 && score < 60) {
            repeat(2) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            imgs.add(R.mipmap.common_icon_score_star_select_half)
            repeat(2) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score == 60f) {
            repeat(3) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            repeat(2) {
                imgs.add(R.mipmap.common_icon_score_star_select_white)
            }
        } else if (score > 60 && score < 80) {
            repeat(3) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            imgs.add(R.mipmap.common_icon_score_star_select_half)
            imgs.add(R.mipmap.common_icon_score_star_select_white)
        } else if (score == 80f) {
            repeat(4) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            imgs.add(R.mipmap.common_icon_score_star_select_white)
        } else if (score > 80 && score < 100) {
            repeat(4) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
            imgs.add(R.mipmap.common_icon_score_star_select_half)
        } else {
            repeat(5) {
                imgs.add(R.mipmap.common_icon_score_star_select)
            }
        }

        return imgs
    }

    /**
     *  每个评分维度 下面的 5颗星星 展示
     */
    class StarChildAdapter(val list: List<Int>) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.common_item_star_child, list.toMutableList()) {
        /**
         * item is a drawable resource id that getStarNum picked.
         */
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setImageResource(R.id.item_star_child_img, item)
        }
    }
}
