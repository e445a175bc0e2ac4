package com.torsarex.order

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torsarex.home.ui.PayOrderOrgActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J44: a new user's unpaid course shows in "my orders" with a pay action that opens the pay screen on it. */
@RunWith(RobolectricTestRunner::class)
class J44OrderListTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340044")
    }

    @Test fun unpaidOrderListedWithItsPayAction() {
        val order = OrderSteps.buyCourse()
        // The Student tab's orders icon opens the list.
        val list = OrderSteps.openOrders(Steps.startMain() as FragmentActivity)
        waitFor("the orders") { (list.adapter?.itemCount ?: 0) == 1 }
        val item = row(list, 0)
        assertEquals("待付款", item.findViewById<TextView>(R.id.item_order_current_status).text.toString())
        val action = item.findViewById<TextView>(R.id.item_order_status_action)
        assertEquals("付款", action.text.toString())

        click(action)
        val pay = nextStarted()
        assertEquals(PayOrderOrgActivity::class.java.name, pay.component!!.className)
        assertEquals(order.id, pay.getIntExtra("key order id", -1))

        // Restored after its process ended, the screen lists the order again.
        val restored = Steps.restore(list.context as android.app.Activity)
        waitFor("the restored orders") { Steps.itemCount(restored.findViewById(R.id.base_rec)) == 1 }
    }
}
