/*
 * Pays for a not-yet-bought video through PayOrderVideoActivity, started with
 * OrderSteps.videoDetail for the 99 video. The new user's first order is the one made here. It
 * must be typed VIDEO and stay UNDONE until ApiStub.markOrderPaid. After that it reads COMPLETE,
 * rather than the SURE that a fully paid course reaches in J23.
 */
package com.torsarex.order

import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.home.R
import com.torsarex.home.ui.PayOrderVideoActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24: a new user pays for a video not yet bought; the order is made unpaid, and paid only by the test. */
@RunWith(RobolectricTestRunner::class)
class J24PayVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340024")
    }

    @Test fun videoOrderEndsUnpaidUntilMarkedPaid() {
        val pay = start(PayOrderVideoActivity::class.java, OrderSteps.videoDetail())
        assertEquals("99", pay.findViewById<TextView>(R.id.current_pay_money).text.toString())

        click(pay.findViewById(R.id.order_pay_btn))
        // The user is new, so the list is empty before the tap; the first non-empty result with
        // the dialog gone is this order.
        waitFor("the order") { OrderSteps.orders().isNotEmpty() && !pay.dialog.isShowing }
        val order = OrderSteps.orders().first()
        assertEquals(EnumParams.OrderDetailType.VIDEO.type, order.orderType)
        assertEquals(EnumParams.OrderPayStatus.UNDONE.status, order.orderStatus)

        ApiStub.markOrderPaid(order.orderNo)
        assertEquals(EnumParams.OrderPayStatus.COMPLETE.status, OrderSteps.detail(order.id).orderDetail.orderStatus)
    }
}
