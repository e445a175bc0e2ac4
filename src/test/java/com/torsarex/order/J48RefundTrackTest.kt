package com.torsarex.order

import android.os.Bundle
import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrderRefundParams
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderManagerActivity
import com.torsarex.student.ui.order.OrderRefundDetailActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J48: a refund in progress shows its state, and cancelling it (its own request, not the confirm one) ends it. */
@RunWith(RobolectricTestRunner::class)
class J48RefundTrackTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340048")
    }

    @Test fun refundTrackedThenCancelled() {
        val order = OrderSteps.buyCourse()
        ApiStub.markOrderPaid(order.orderNo)
        Steps.call {
            AsyncNetWork.orderRefundNetWork(OrderRefundParams().apply { orderId = order.id; refundId = 2; refundBak = "" })
        }
        val screen = start(OrderRefundDetailActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        waitFor("the refund") { screen.findViewById<TextView>(R.id.progress_t_2).text.toString() == "退款中" }
        assertEquals("退款原因：   时间冲突", screen.findViewById<TextView>(R.id.refund_reason_txt).text.toString())

        click(screen.findViewById(R.id.cancel_refund_btn))
        assertEquals(OrderManagerActivity::class.java.name, nextStarted().component!!.className)
        val after = OrderSteps.detail(order.id)
        assertEquals(EnumParams.OrderRefundStatus.CANCEL.status, after.orderRefundVo.refundStatus)
        assertEquals(EnumParams.OrderPayStatus.SURE.status, after.orderDetail.orderStatus)
    }
}
