/*
 * Lists the payment parts of a split order, one row each, labelled by the row's 1-based position.
 * Status shows "待付款" only when payStatus is 0 and "已完成" for any other value. The price text is
 * shown as given.
 */
package com.torsarex.student.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrderSeparateGson
import com.torsarex.student.R

/**
 * 订单拆分支付适配器
 */
class SeparateAdapter(val list: MutableList<OrderSeparateGson>) : BaseQuickAdapter<OrderSeparateGson, BaseViewHolder>(R.layout.student_item_order_seperate, list) {

    override fun convert(holder: BaseViewHolder, item: OrderSeparateGson) {
        // Adding 1 to adapterPosition makes the first row read "拆分支付-1".
        holder.setText(R.id.item_order_separate_num, "拆分支付-" + (holder.adapterPosition + 1))
        val separate = holder.getView<TextView>(R.id.item_order_separate_status)
        separate.text = if (item.payStatus == 0) "待付款" else "已完成"
        holder.setText(R.id.item_order_separate_money, item.payPrice)

    }

}
