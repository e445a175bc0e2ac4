/*
 * Lists an order's payment records, one row each, with a running number, the paid amount, and the
 * payment name followed by its formatted payment time.
 */
package com.torsarex.home.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrderPayWayGson
import com.torsarex.common.util.TimeUtil
import com.torsarex.home.R

/**
 * 支付方式记录
 */
class PayWaysAdapter(val list: MutableList<OrderPayWayGson>) :
    BaseQuickAdapter<OrderPayWayGson, BaseViewHolder>(R.layout.home_item_order_pay, list) {
    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: OrderPayWayGson) {
        // The row number is the holder's adapter position plus one, so the first payment shows 1
        // and the third shows 3.
        holder.setText(R.id.item_pay_way_num,(holder.adapterPosition+1).toString())
        holder.setText(R.id.item_pay_way_money,"完成支付${item.payPrice}")
        holder.setText(R.id.item_pay_way_mark,"${item.payName}（支付时间${TimeUtil.formatData("yyyy:MM:dd HH:mm",item.payTime)})")
    }
}
