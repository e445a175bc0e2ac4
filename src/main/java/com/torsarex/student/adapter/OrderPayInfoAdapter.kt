/*
 * Shows one payment record per row: a method label, the pay time formatted as "yyyy-MM-dd HH:mm",
 * and the amount prefixed with "￥".
 */
package com.torsarex.student.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.OrderPayWayGson
import com.torsarex.common.util.TimeUtil
import com.torsarex.student.R

class OrderPayInfoAdapter(val list: MutableList<OrderPayWayGson>) :
    BaseQuickAdapter<OrderPayWayGson, BaseViewHolder>(R.layout.student_item_pay_way, list) {

    override fun convert(helper: BaseViewHolder, item: OrderPayWayGson) {
        // payType 0 is labelled Alipay; every other value is labelled WeChat.
        val payType = if (item.payType == 0) "支付宝支付:" else "微信支付:"
        helper.setText(R.id.item_pay_way, payType)
        helper.setText(R.id.item_pay_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.payTime))
        helper.setText(R.id.item_pay_money, "￥${item.payPrice}")
    }
}
