/*
 * Shared helpers for the order tests. courseDetail and videoDetail build the OrderDetailGson that
 * a pay screen takes under the key order detail. buyCourse and buyVideo start that screen, tap pay
 * and return the resulting order from the list. orders and detail read the signed-in user's data
 * through AsyncNetWork via Steps.call, and openOrders reaches the orders list from the main
 * screen. Every helper needs a logged-in user, and buy needs that user to have no earlier orders.
 */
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
import com.torsarex.home.ui.PayOrderVideoActivity
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.student.ui.StudentFragment
import com.torsarex.student.ui.order.OrderManagerActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor

/** Steps of the order tests: opening the pay screen as a course's buy button does, reading the user's orders. */
object OrderSteps {

    /** The detail a course's buy button hands to the pay screen (书法入门班: 900, paid in full only). */
    fun courseDetail(goodsId: Int = 302, price: String = "900", canSplit: Boolean = false): Bundle {
        // The organisation is always id 101, whatever goods id is passed; the goods name is built
        // from the id, so 301 gives 课程301.
        val detail = OrderDetailGson()
        detail.org = OrderOrgGson().apply { orgId = 101; orgName = "彩虹美术培训中心"; orgLogo = "" }
        detail.goodVo = OrderGoodGson().apply { id = goodsId; goodsName = "课程$goodsId"; goodsPrice = price; goodsImgs = "" }
        detail.orderDetail = OrderDetailGson.OrderDetail().apply {
            orderPrice = price
            // Nothing is paid yet, so balancePrice equals the order price; with the defaults, the
            // whole 900 is outstanding.
            payPrice = "0"
            setCanSplit(canSplit)
            balancePrice = price
        }
        return Bundle().apply { putSerializable("key order detail", detail) }
    }

    /**
     * Asks for page 1 with 20 rows of the given type. A null response becomes an empty list, so
     * callers can poll this before any order exists.
     */
    fun orders(type: Int = 0): List<OrderGson.ListBean> = Steps.call { AsyncNetWork.orderNetWork(1, 20, type) }?.list ?: emptyList()

    /**
     * The !! makes a null detail response throw here rather than later in the caller.
     */
    fun detail(orderId: Int): OrderDetailGson = Steps.call { AsyncNetWork.orderDetailNetWork(orderId) }!!

    /** The detail a not-bought video's button hands to its pay screen (书法笔画精讲, 99). */
    fun videoDetail(): Bundle {
        // Unlike courseDetail, this sets no orderDetail, so the video pay screen gets only the
        // organisation and the goods.
        val detail = OrderDetailGson()
        detail.org = OrderOrgGson().apply { orgId = 101; orgName = "彩虹美术培训中心"; orgLogo = "" }
        detail.goodVo = OrderGoodGson().apply { id = 502; goodsName = "书法笔画精讲"; goodsPrice = "99"; goodsImgs = "" }
        return Bundle().apply { putSerializable("key order detail", detail) }
    }

    /** The signed-in user buys the course in full through the pay screen (Alipay); the stand-in keeps it unpaid. */
    fun buyCourse(): OrderGson.ListBean = buy(start(PayOrderOrgActivity::class.java, courseDetail()))

    /** The signed-in user buys 书法笔画精讲 through the video pay screen; the stand-in keeps it unpaid. */
    fun buyVideo(): OrderGson.ListBean = buy(start(PayOrderVideoActivity::class.java, videoDetail()))

    private fun buy(pay: BaseUIActivity): OrderGson.ListBean {
        click(pay.findViewById(R.id.order_pay_btn))
        // Both conditions must hold: an order exists on the server, and the pay screen's dialog is
        // no longer shown.
        waitFor("the order") { orders().isNotEmpty() && !pay.dialog.isShowing }
        // first() is this purchase only if the user had no orders before, as holds for each test's
        // new user.
        return orders().first()
    }

    /** The Student tab's orders icon opens "my orders"; the list of its first page. */
    fun openOrders(main: FragmentActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(com.torsarex.yqn.R.id.bottomNavigationView).selectedItemId = com.torsarex.yqn.R.id.item_student
        // settle() lets the tab switch finish before the fragments are searched for the unhidden
        // StudentFragment.
        Steps.settle()
        val student = main.supportFragmentManager.fragments.first { it is StudentFragment && !it.isHidden }
        click(student.requireView().findViewById(com.torsarex.student.R.id.order_manager_img))
        val opened = Steps.nextStarted()
        assertEquals(OrderManagerActivity::class.java.name, opened.component!!.className)
        val screen = Steps.follow(opened) as FragmentActivity
        // The first fragment that is visible, or flagged user-visible, is taken as the page shown;
        // first throws if there is none.
        val all = screen.supportFragmentManager.fragments.first { it.isVisible || it.userVisibleHint }
        return all.requireView().findViewById(com.torsarex.student.R.id.base_rec)
    }

    /**
     * Sets the text of the field with the given id, as the split test does for the amount field.
     */
    fun type(screen: android.app.Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
}
