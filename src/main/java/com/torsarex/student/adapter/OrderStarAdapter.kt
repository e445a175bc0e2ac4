/*
 * Shows one row per rating dimension, each with a horizontal nested list of five star icons whose
 * values come from that dimension's five score fields. Tapping a star in the child adapter updates
 * the per-position icon states, derives a score and reports it through ScoreCallBack. The outer
 * adapter forwards that score, together with the row's position, to CreditCallBack. A new child
 * adapter is built on every bind, so a row's star states start over whenever it is rebound.
 */
package com.torsarex.student.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrderScoreCreditGson
import com.torsarex.student.R

/**
 * 评分适配器
 */
class OrderStarAdapter(val list: MutableList<OrderScoreCreditGson>) : BaseQuickAdapter<OrderScoreCreditGson, BaseViewHolder>(R.layout.student_item_star, list) {

    /**
     * Null until setCreditCallBack is called; star taps made before then are dropped.
     */
    private var callBack: CreditCallBack? = null


    interface CreditCallBack {
        fun callBack(position: Int, creditScore: Int)
    }

    fun setCreditCallBack(callBack: CreditCallBack) {
        this.callBack = callBack
    }


    override fun convert(holder: BaseViewHolder, item: OrderScoreCreditGson) {
        holder.setText(R.id.student_item_credit_type, item.dimensionName)
        val rec: RecyclerView = holder.getView(R.id.student_item_star_rec)
        rec.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The order fixes which score each star index carries: index 0 gets dimensionVeryBad and
        // index 4 gets dimensionPerfect.
        val scoreList = ArrayList<Int>()
        scoreList.add(item.dimensionVeryBad)
        scoreList.add(item.dimensionBad)
        scoreList.add(item.dimensionGeneral)
        scoreList.add(item.dimensionGood)
        scoreList.add(item.dimensionPerfect)

        // Each bind creates a new child adapter, so all star states return to 0 when the row is
        // rebound.
        val adapter = StarChildAdapter(scoreList)
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false

        adapter.setScoreCallBack(object : StarChildAdapter.ScoreCallBack {
            override fun callBack(score: Int) {
                if (callBack != null) {
                    // holder.adapterPosition is read at tap time, not at bind time, so it gives
                    // the row's position when the star is tapped.
                    callBack!!.callBack(holder.adapterPosition , score)
                }
            }
        })

    }


    class StarChildAdapter(val list: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.student_item_star_child, list) {

        private var scoreBack: ScoreCallBack? = null
        //key:position, value: 0:白色,1:实心,2:1/2实心,3:实心
        private val hashMap = HashMap<Int, Int>()

        /**
         * Every star starts in state 0, which is drawn as a white icon.
         */
        init {
            for (i in list.indices) {
                hashMap[i] = 0
            }
        }

        /**
         * Tapping a star that is not in state 1 makes it full (1); tapping a full star makes it
         * half (2). Earlier stars become 3 and later stars become 0. Example: tapping index 2
         * twice gives states 3,3,1,0,0 and then 3,3,2,0,0.
         */
        private fun starClick(position: Int, score: Int) {
            //将 当前item 需要改变 和 下一个item 的icon设置对应的值
            val tagValue = hashMap[position]
            if (tagValue != null && (tagValue == 0 || tagValue == 2 || tagValue == 3)) {
                hashMap[position] = 1
                //给当前icon显示选中样式
                scoreCallBack(1, score)
            } else {
                hashMap[position] = 2
                scoreCallBack(2, score)
            }

            //当前icon之前的显示选中样式，之后的显示未选中样式
            for (i in list.indices) {
                if (i < position) {
                    hashMap[i] = 3
                } else if (i > position) {
                    hashMap[i] = 0
                }
            }
            //刷新数据
            notifyDataSetChanged()
        }

        /**
         * A full tap passes a non-negative score unchanged and halves a negative one. A half tap
         * halves a non-negative score and passes a negative one unchanged. Examples: 10 gives 10
         * (full) or 5 (half), and -10 gives -5 (full) or -10 (half). Integer division truncates,
         * so 5 half-tapped reports 2.
         */
        private fun scoreCallBack(tag: Int, score: Int) {
            //1:选中，2:半选中
            when (tag) {
                1 -> if (score < 0) {
                    scoreBack?.callBack(score  / 2 )
                } else {
                    scoreBack?.callBack(score)
                }
                2 -> if (score < 0) {
                    scoreBack?.callBack(score)
                } else {
                    scoreBack?.callBack(score / 2 )
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            //获取当前下标
            val position = holder.adapterPosition
            val img: ImageView = holder.getView(R.id.student_item_star_child_img)
            val integer = hashMap[position]
            //0:白色
            if (integer == 0) {
                img.setImageResource(R.mipmap.common_icon_score_star_select_white)
            } else if (hashMap[position] == 1) {
                //1:实心
                img.setImageResource(R.mipmap.common_icon_score_star_select)
            } else if (hashMap[position] == 2) {
                //2:1/2实心
                img.setImageResource(R.mipmap.common_icon_score_star_select_half)
            } else if (hashMap[position] == 3) {
                //3:之前改变点击的icon
                img.setImageResource(R.mipmap.common_icon_score_star_select)
            }
            img.setOnClickListener { starClick(position, item) }
        }

        fun setScoreCallBack(scoreBack: ScoreCallBack) {
            this.scoreBack = scoreBack
        }

        interface ScoreCallBack {
            fun callBack(score: Int)
        }

    }

}
