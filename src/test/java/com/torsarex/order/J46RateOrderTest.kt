/*
 * Robolectric tests of OrderScoreActivity, the rating screen for one order. Each test has a new
 * user buy a course through OrderSteps and has ApiStub mark it paid. It then sets the order's
 * status to 5 through the network call and starts the screen with the order id. One test checks
 * that committing with no stars is refused, and that five stars on every dimension of both cards
 * complete the order. The other checks that recreating the activity keeps two cards and leaves the
 * list held by OrderScoreViewModel the same size.
 */
package com.torsarex.order

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.EnumParams
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderManagerActivity
import com.torsarex.student.ui.order.OrderScoreActivity
import com.torsarex.student.viewmodel.OrderScoreViewModel
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J46: rating an order: unrated stars are refused; rating every dimension completes the order. */
@RunWith(RobolectricTestRunner::class)
class J46RateOrderTest {
    @Before fun setUp() {
        ApiStub.start()
        // Each test logs in a new user under this number before buying its own order.
        Steps.loginNewUser("13912340046")
    }

    @Test fun everyDimensionRatedCompletesTheOrder() {
        val order = OrderSteps.buyCourse()
        ApiStub.markOrderPaid(order.orderNo)
        // The status is changed on the server before the screen opens, so the screen loads the
        // order in that state.
        Steps.call { com.torsarex.common.logic.network.AsyncNetWork.orderStatusUpdateNetWork(order.id, 5) }
        val screen = start(OrderScoreActivity::class.java, Bundle().apply { putInt("key order id", order.id) })
        val cards = screen.findViewById<RecyclerView>(R.id.order_score_rec)
        waitFor("the cards") { (cards.adapter?.itemCount ?: 0) == 2 } // the organisation and its teacher
        val commit = screen.findViewById<android.view.View>(R.id.commit_btn)

        click(commit)
        // Committing with no stars chosen must be refused with this toast, and the screen stays
        // open.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "请重新提交" }

        // On each of the two cards, every dimension's star row has its fifth star (index 4)
        // clicked.
        for (c in 0 until 2) {
            val dims = row(cards, c).findViewById<RecyclerView>(R.id.item_order_star_rec)
            for (d in 0 until dims.adapter!!.itemCount) {
                val stars = row(dims, d).findViewById<RecyclerView>(R.id.student_item_star_rec)
                click(row(stars, 4).findViewById(R.id.student_item_star_child_img))
            }
        }
        // settle lets the star clicks reach the adapters before the second commit.
        settle()
        click(commit)
        assertEquals(OrderManagerActivity::class.java.name, nextStarted().component!!.className)
        // The order's status is read back from the server, so the check confirms the commit was
        // saved, not just that the screen navigated.
        assertEquals(EnumParams.OrderPayStatus.COMPLETE.status, OrderSteps.detail(order.id).orderDetail.orderStatus)
    }

    @Test fun aTurnOfTheScreenKeepsOneOrganisationCard() {
        val order = OrderSteps.buyCourse()
        ApiStub.markOrderPaid(order.orderNo)
        Steps.call { com.torsarex.common.logic.network.AsyncNetWork.orderStatusUpdateNetWork(order.id, 5) }
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderScoreActivity::class.java).putExtra("key order id", order.id)
        // The controller is kept so that recreate can be called on it later.
        val screen = Robolectric.buildActivity(OrderScoreActivity::class.java, intent).setup()
        waitFor("the cards") { (screen.get().findViewById<RecyclerView>(R.id.order_score_rec).adapter?.itemCount ?: 0) == 2 }
        // The screen's kept result is handed to the new screen again, and stays as the server sent it.
        val kept = ViewModelProvider(screen.get()).get(OrderScoreViewModel::class.java).scoreLiveData.value!!.getOrNull()!!.orderCreditPoVos
        val sent = kept.size
        screen.recreate()
        // kept is the view model's own list. If recreating added the cards to it again, its size
        // would grow and this check would fail.
        assertEquals(sent, kept.size)
        settle()
        // After recreation the new activity's list must still hold exactly two cards.
        assertEquals(2, screen.get().findViewById<RecyclerView>(R.id.order_score_rec).adapter!!.itemCount)
    }
}
