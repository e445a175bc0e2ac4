/*
 * Shows one row per person to rate for an order, each with a nested OrderStarAdapter of rating
 * dimensions, and records the chosen scores. init builds an OrderScoreParams for each item that
 * has both a user card and dimensions, with every score at 0. convert binds the row and wires the
 * nested callback to write into that item's entry. getParamsList returns those entries in list
 * order.
 */
package com.torsarex.student.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrderScoreTeacherGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.OrderScoreParams
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.student.R
import com.makeramen.roundedimageview.RoundedImageView
import java.util.IdentityHashMap

class OrderScoreAdapter(
    private val orderId: Int,
    private val list: MutableList<OrderScoreTeacherGson>,
    private val isZeroOrg: Boolean
) : BaseQuickAdapter<OrderScoreTeacherGson, BaseViewHolder>(
    R.layout.student_item_order_socre, list
) {
    /**
     * Built once in init, so items added to the list later never get an entry.
     */
    private val paramsList = mutableListOf<OrderScoreParams>()

    /** The params entry made in init for each list item, looked up by the item itself. */
    private val paramsOf = IdentityHashMap<OrderScoreTeacherGson, OrderScoreParams>()

    init {
        list.forEach {  data->
            val params = OrderScoreParams()
            if (data.yqnUserCardVo != null) {
                // Entries without dimensions are skipped, and entries without a user card add
                // nothing, so paramsList can be shorter than list; paramsOf ties each entry to its
                // item.
                if (data.creditDimensionVo.isNullOrEmpty()) return@forEach
                params.orderId = orderId
                params.userId = data.yqnUserCardVo.userId
                params.userType = data.yqnUserCardVo.userType
                // CreditBeans follow the order of creditDimensionVo. The callback relies on this,
                // since the nested childPosition indexes both lists.
                val creditList = mutableListOf<OrderScoreParams.CreditBean>()//获取需要评分的维度
                data.creditDimensionVo.forEach {
                    val p = OrderScoreParams.CreditBean()
                    p.dimensionCode = it.dimensionCode
                    p.dimensionScore = 0 //初始化
                    creditList.add(p)
                }
                params.creditDimensionCallDtos = creditList
                paramsList.add(params)
                paramsOf[data] = params
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: OrderScoreTeacherGson) {
        val avatar = helper.getView<RoundedImageView>(R.id.org_avatar_img)
        if (item.yqnUserCardVo != null) {
            GlideUtil.glide(
                context, avatar,
                BaseParams.getHttpImgUrl(item.yqnUserCardVo.userImg)
            )
            helper.setText(R.id.score_title_t, item.yqnUserCardVo.realName)
            helper.setText(R.id.item_order_score_desc, item.yqnUserCardVo.teacherDesc)
        }
        val type=helper.getView<TextView>(R.id.item_order_score_type)
        // Only the first row gets "机构评价", and only when isZeroOrg is true; every other row reads
        // "老师评价".
        type.text = if (helper.adapterPosition==0&&isZeroOrg)"机构评价" else "老师评价"
        val rec = helper.getView<RecyclerView>(R.id.item_order_star_rec)
        if (!item.creditDimensionVo.isNullOrEmpty()) {//只要这个集合不为空，就显示评分布局
            type.visibility = View.VISIBLE
            rec.visibility=View.VISIBLE
            // A fresh layout manager and nested adapter are made on every bind. This way a
            // recycled row never keeps the previous item's dimensions or callback.
            rec.layoutManager = StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL
            )
            val adapter = OrderStarAdapter(item.creditDimensionVo)
            rec.adapter = adapter
            rec.setHasFixedSize(true)
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            rec.isNestedScrollingEnabled = false
            adapter.setCreditCallBack(object : OrderStarAdapter.CreditCallBack {
                // The callback captures the item rather than a position, so each score reaches
                // that item's entry.
                override fun callBack(
                    childPosition: Int,
                    creditScore: Int
                ) {
                    // Finds this item's params entry from init; items without one are not scored.
                    paramsOf[item]?.let {
                        it.creditDimensionCallDtos[childPosition].dimensionScore = creditScore
                    }
                    LogUtil.d("-----------position=${helper.adapterPosition}---------dimensionCode=${item.creditDimensionVo[childPosition].dimensionCode}----------childPosition=${childPosition}-------------creditScore=${creditScore}----------")

                }

            })
        }else{
            type.visibility = View.GONE
            rec.visibility=View.GONE
        }

    }

    /**
     * Both return the live lists, so changes made through them alter what the adapter holds.
     */
    fun getList() = list
    fun getParamsList() = paramsList

}
