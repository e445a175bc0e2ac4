/*
 * Opens a fully paid course order's detail screen and checks its number, its paid total, and
 * today's date on both the creation time and the first payment row. The same blue action button
 * then changes role. Its first tap confirms the order, turning its text to the rating label and
 * the server status to SCORE. Its second tap starts OrderScoreActivity for the same order id.
 */
package com.torsarex.order

import android.os.Bundle
import android.widget.TextView
import com.torsarex.common.EnumParams
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderDetailActivity
import com.torsarex.student.ui.order.OrderScoreActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J45: a paid order's detail shows its payment; confirming moves it to "rate", and the next tap opens the rating. */
@RunWith(RobolectricTestRunner::class)
class J45OrderDetailTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340045")
    }

    @Test fun confirmThenRate() {
        val order = OrderSteps.buyCourse()
        ApiStub.markOrderPaid(order.orderNo)
        val screen = start(OrderDetailActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        val action = screen.findViewById<TextView>(R.id.order_detail_blue_action)
        // The detail loads after the screen opens, and the action's text is the sign that the data
        // is in.
        waitFor("the detail") { action.text.toString() == "确认订单" }
        assertEquals(order.orderNo, screen.findViewById<TextView>(R.id.order_number).text.toString())
        // The total shows as 900.0, a decimal form of the 900 price set in
        // OrderSteps.courseDetail.
        assertEquals("900.0", screen.findViewById<TextView>(R.id.detail_pay_total_money).text.toString())
        // Only the first 10 characters of the time text are compared, and they must equal
        // Steps.today() whole.
        assertEquals(Steps.today(), Steps.text(screen.window.decorView, R.id.order_create_time).take(10))
        assertEquals(Steps.today(), Steps.text(Steps.row(screen.findViewById(R.id.pay_way_rec), 0), R.id.item_pay_time).take(10))

        click(action)
        waitFor("the confirmation") { action.text.toString() == "评分" }
        assertEquals(EnumParams.OrderPayStatus.SCORE.status, OrderSteps.detail(order.id).orderDetail.orderStatus)

        // settle() lets the confirm's update land before the action is tapped again, so the second
        // tap acts as the rating link.
        settle()
        click(action)
        val rate = nextStarted()
        assertEquals(OrderScoreActivity::class.java.name, rate.component!!.className)
        assertEquals(order.id, rate.getIntExtra("key order id", -1))
    }
}
