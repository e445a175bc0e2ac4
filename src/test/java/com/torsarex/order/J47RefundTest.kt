/*
 * Asks for a refund of a fully paid course order from its detail screen. The refund button starts
 * OrderAfterSaleActivity, which shows the 900 paid. Committing without a reason is refused by
 * toast, and picking a reason from the dialog fills the reason field. The second commit starts
 * OrderRefundSuccessActivity, and the server's refund record reads REFUNDING.
 */
package com.torsarex.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderAfterSaleActivity
import com.torsarex.student.ui.order.OrderDetailActivity
import com.torsarex.student.ui.order.OrderRefundSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J47: asking a refund of a paid order from its detail; a refund with no reason is refused. */
@RunWith(RobolectricTestRunner::class)
class J47RefundTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340047")
    }

    @Test fun refundNeedsAReason() {
        val order = OrderSteps.buyCourse()
        ApiStub.markOrderPaid(order.orderNo)
        val detail = start(OrderDetailActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        val refundBtn = detail.findViewById<TextView>(R.id.order_refund_action)
        // Waiting for text on the blue action makes sure the detail has loaded before the refund
        // button is tapped.
        waitFor("the detail") { detail.findViewById<TextView>(R.id.order_detail_blue_action).text.isNotEmpty() }
        click(refundBtn)
        val sale = follow(nextStarted())
        assertEquals(OrderAfterSaleActivity::class.java, sale.javaClass)
        assertEquals("900", sale.findViewById<TextView>(R.id.refund_money_txt).text.toString())

        val commit = sale.findViewById<View>(R.id.refund_commit_t)
        click(commit)
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast())

        settle()
        click(sale.findViewById(R.id.order_reason_t))
        // The reasons are in the latest dialog, and viewWithText finds the choice among its
        // window's views by its text.
        click(Steps.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "时间冲突"))
        assertEquals("时间冲突", sale.findViewById<TextView>(R.id.order_reason_t).text.toString())
        settle()
        click(commit)
        assertEquals(OrderRefundSuccessActivity::class.java.name, nextStarted().component!!.className)
        // The refund state is read from orderRefundVo, not from orderDetail's order status.
        assertEquals(EnumParams.OrderRefundStatus.REFUNDING.status, OrderSteps.detail(order.id).orderRefundVo.refundStatus)
    }
}
