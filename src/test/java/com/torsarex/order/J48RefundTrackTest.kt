/*
 * Tracks a pending refund on OrderRefundDetailActivity. The refund is made through AsyncNetWork
 * with refundId 2 and an empty note, then the detail shows its progress, reason and today's date.
 * The modify action reopens the after-sale form, where a new reason and note are committed, and a
 * freshly started detail screen shows them joined. Cancelling from that screen starts
 * OrderManagerActivity, leaving the refund CANCEL and the order back at SURE.
 */
package com.torsarex.order

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrderRefundParams
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderManagerActivity
import com.torsarex.student.ui.order.OrderRefundDetailActivity
import com.torsarex.student.ui.order.OrderRefundSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J48: a refund in progress shows its state, can be modified, and cancelling it (its own request, not the confirm one) ends it. */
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
            // refundId 2 gives the reason asserted below, and the empty refundBak gives a reason
            // line with no note.
            AsyncNetWork.orderRefundNetWork(OrderRefundParams().apply { orderId = order.id; refundId = 2; refundBak = "" })
        }
        val screen = start(OrderRefundDetailActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        waitFor("the refund") { screen.findViewById<TextView>(R.id.progress_t_2).text.toString() == "退款中" }
        assertEquals("退款原因：   时间冲突", screen.findViewById<TextView>(R.id.refund_reason_txt).text.toString())
        // The last 16 characters of the time text are taken, and the first 10 of them are compared
        // with Steps.today().
        assertEquals(Steps.today(), screen.findViewById<TextView>(R.id.refund_time_txt).text.toString().takeLast(16).take(10))

        // 修改申请: the pending refund takes a new reason and note
        click(screen.findViewById(R.id.refund_modify_action))
        val sale = follow(nextStarted())
        settle()
        click(sale.findViewById(R.id.order_reason_t))
        click(Steps.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "课程与描述不符"))
        sale.findViewById<EditText>(R.id.refund_content_edt).setText("换了上课时间")
        settle()
        click(sale.findViewById(R.id.refund_commit_t))
        assertEquals(OrderRefundSuccessActivity::class.java.name, nextStarted().component!!.className)
        // A new detail screen is started so that the modified refund is loaded again from the
        // server.
        val modified = start(OrderRefundDetailActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        // With a note, the reason line is the reason, a full-width colon, then the note.
        waitFor("the modified refund") { modified.findViewById<TextView>(R.id.refund_reason_txt).text.toString() == "退款原因：   课程与描述不符：换了上课时间" }

        click(modified.findViewById(R.id.cancel_refund_btn))
        assertEquals(OrderManagerActivity::class.java.name, nextStarted().component!!.className)
        val after = OrderSteps.detail(order.id)
        assertEquals(EnumParams.OrderRefundStatus.CANCEL.status, after.orderRefundVo.refundStatus)
        // Cancelling also puts the order back to SURE, the status a fully paid order has.
        assertEquals(EnumParams.OrderPayStatus.SURE.status, after.orderDetail.orderStatus)
    }
}
