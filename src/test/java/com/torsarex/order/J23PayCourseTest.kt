/*
 * Checks the course pay screen in two ways. A full purchase through OrderSteps.buyCourse leaves
 * the order UNDONE and starts no further screen; only ApiStub.markOrderPaid turns it SURE. The
 * split test starts the pay screen on an 1800 course that allows splitting. It walks the screen's
 * checks: no amount, an amount above what is unpaid, then a partial amount that the server
 * records.
 */
package com.torsarex.order

import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.home.R
import com.torsarex.home.ui.PayOrderOrgActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J23: a new user pays for a course; the payment ends unpaid until the test marks it paid; split amounts are checked. */
@RunWith(RobolectricTestRunner::class)
class J23PayCourseTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340023")
    }

    @Test fun fullPaymentEndsUnpaidUntilMarkedPaid() {
        val order = OrderSteps.buyCourse()
        assertEquals(EnumParams.OrderPayStatus.UNDONE.status, order.orderStatus)
        // Alipay's served SDK answers without paying: no success page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        ApiStub.markOrderPaid(order.orderNo)
        // A full payment, once marked paid, reads back SURE.
        assertEquals(EnumParams.OrderPayStatus.SURE.status, OrderSteps.detail(order.id).orderDetail.orderStatus)
    }

    @Test fun splitAmountMustBeGivenAndWithinTheBalance() {
        val pay = start(PayOrderOrgActivity::class.java, OrderSteps.courseDetail(301, "1800", true))
        val payBtn = pay.findViewById<android.view.View>(R.id.order_pay_btn)
        assertEquals("未支付：1800", pay.findViewById<TextView>(R.id.no_pay_money).text.toString())

        // With canSplit true, an amount must be typed before paying, so clicking with the field
        // empty gives the amount toast.
        click(payBtn)
        assertEquals("请选择支付金额", ShadowToast.getTextOfLatestToast())

        OrderSteps.type(pay, R.id.current_pay_money_edt, "2000")
        settle()
        // 2000 is more than the 1800 unpaid, so it is refused with the mismatch toast.
        click(payBtn)
        assertEquals("输入金额不匹配", ShadowToast.getTextOfLatestToast())

        OrderSteps.type(pay, R.id.current_pay_money_edt, "500")
        settle()
        click(payBtn)
        waitFor("the order") { OrderSteps.orders().isNotEmpty() && !pay.dialog.isShowing }
        val order = OrderSteps.orders().first()
        ApiStub.markOrderPaid(order.orderNo)
        val detail = OrderSteps.detail(order.id)
        // A split payment marked paid leaves the order FILL, with 1800 - 500 = 1300 still to pay.
        assertEquals(EnumParams.OrderPayStatus.FILL.status, detail.orderDetail.orderStatus)
        assertEquals("1300", detail.orderDetail.balancePrice)
    }
}
