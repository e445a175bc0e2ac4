package com.torsarex.order

import android.os.Bundle
import android.widget.EditText
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.home.R
import com.torsarex.home.ui.PayOrderOrgActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor

/** Steps of the order tests: opening the pay screen as a course's buy button does, reading the user's orders. */
object OrderSteps {

    /** The detail a course's buy button hands to the pay screen (书法入门班: 900, paid in full only). */
    fun courseDetail(goodsId: Int = 302, price: String = "900", canSplit: Boolean = false): Bundle {
        val detail = OrderDetailGson()
        detail.org = OrderOrgGson().apply { orgId = 101; orgName = "彩虹美术培训中心"; orgLogo = "" }
        detail.goodVo = OrderGoodGson().apply { id = goodsId; goodsName = "课程$goodsId"; goodsPrice = price; goodsImgs = "" }
        detail.orderDetail = OrderDetailGson.OrderDetail().apply {
            orderPrice = price
            payPrice = "0"
            setCanSplit(canSplit)
            balancePrice = price
        }
        return Bundle().apply { putSerializable("key order detail", detail) }
    }

    fun orders(type: Int = 0): List<OrderGson.ListBean> = Steps.call { AsyncNetWork.orderNetWork(1, 20, type) }?.list ?: emptyList()

    fun detail(orderId: Int): OrderDetailGson = Steps.call { AsyncNetWork.orderDetailNetWork(orderId) }!!

    /** The signed-in user buys the course in full through the pay screen (Alipay); the stand-in keeps it unpaid. */
    fun buyCourse(): OrderGson.ListBean {
        val pay = start(PayOrderOrgActivity::class.java, courseDetail())
        click(pay.findViewById(R.id.order_pay_btn))
        waitFor("the order") { orders().isNotEmpty() && !pay.dialog.isShowing }
        return orders().first()
    }

    fun type(screen: android.app.Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
}
