/*
 * Goes from the detail's enrolment section to OrgCourseListActivity, which must show two courses,
 * then from the first course into OrgGoodsDetailActivity. The course detail is checked for name,
 * price and one teacher. Its buy button must start a screen that carries a serializable "key order
 * detail" extra.
 */
package com.torsarex.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.ui.OrgCourseListActivity
import com.torsarex.home.ui.OrgGoodsDetailActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21 (报名 "more" lists the organisation's courses) and J22 (a course row opens its detail, teachers and buy button). */
@RunWith(RobolectricTestRunner::class)
class J21J22CoursesTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun courseListOpensCourseDetailThatBuys() {
        Steps.loginNewUser()
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "报名"))
        val intent = nextStarted()
        assertEquals(OrgCourseListActivity::class.java.name, intent.component!!.className)
        val rec = follow(intent).findViewById<RecyclerView>(R.id.course_recycler)
        // Exactly two rows are expected, so an extra or a missing course keeps the wait from
        // passing.
        waitFor("the courses") { itemCount(rec) == 2 }
        assertEquals("少儿创意画春季班", row(rec, 0).findViewById<TextView>(R.id.item_org_study_name).text.toString())

        click(row(rec, 0))
        val goodsIntent = nextStarted()
        assertEquals(OrgGoodsDetailActivity::class.java.name, goodsIntent.component!!.className)
        val goods = follow(goodsIntent)
        // The course name is polled because the detail fills after loading; price and teacher list
        // are read afterwards.
        waitFor("the course") { goods.findViewById<TextView>(R.id.course_name_txt).text.toString() == "少儿创意画春季班" }
        // The price is compared as text, so it must show as "1800", with no currency sign or
        // decimals.
        assertEquals("1800", goods.findViewById<TextView>(R.id.course_price_t).text.toString())
        assertEquals(1, itemCount(goods.findViewById(R.id.course_teacher_rec)))
        val buy = goods.findViewById<TextView>(R.id.buy_order_btn)
        assertEquals("购买", buy.text.toString())
        settle()
        click(buy)
        // Only the presence of the order extra is checked, not its content or the started screen's
        // class.
        assertNotNull(nextStarted().getSerializableExtra("key order detail"))
    }
}
