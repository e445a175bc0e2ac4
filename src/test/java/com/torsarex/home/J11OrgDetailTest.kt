/*
 * Robolectric tests of OrgDetailActivity opened from the first organisation row on Home. They
 * check the address, the score and the section titles it binds, and that the top bar turns white
 * once scrolling reaches the address block. The companion's openDetail and moreOf are reused by
 * other tests to reach a section's more button.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.OrgDetailActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: a Home organisation row opens the detail, which binds the stand-in's organisation and its sections. */
@RunWith(RobolectricTestRunner::class)
class J11OrgDetailTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun detailShowsOrganisationAndSections() {
        val detail = openDetail()
        assertEquals("北京市海淀区中关村大街1号", detail.findViewById<TextView>(R.id.org_location_t).text.toString())
        // The stand-in scores an organisation from its ratings: (5+4+5+4+4)/5.
        assertEquals("4.4", detail.findViewById<TextView>(R.id.org_score_t).text.toString())
        val sections = detail.findViewById<LinearLayout>(R.id.org_layout)
        // A section shows its title in either type_txt or other_type_txt, and the elvis takes
        // whichever one the child has.
        val titles = (0 until sections.childCount).map {
            val v = sections.getChildAt(it)
            (v.findViewById<TextView>(R.id.type_txt) ?: v.findViewById(R.id.other_type_txt)).text.toString()
        }
        // The comparison is ordered, so the sections must also appear in this order.
        assertEquals(listOf("学校相册", "报名", "荣誉墙", "教师背景", "其他分店"), titles)
    }

    @Test fun barTurnsWhiteOnceTheScrollReachesTheAddress() {
        val detail = openDetail()
        val scroll = detail.findViewById<NestedScrollView>(R.id.org_detail_scroll)
        val bar = detail.findViewById<View>(R.id.home_bar)
        // as? yields null for a background that is not a ColorDrawable, and that counts as not
        // white.
        val white = { (bar.background as? ColorDrawable)?.color == Color.WHITE }
        // getLocationOnScreen fills x and then y. Index 1 is the address block's top before any
        // scrolling.
        val at = IntArray(2).also { detail.findViewById<View>(R.id.org_detail_location_lay).getLocationOnScreen(it) }[1]
        scroll.scrollTo(0, at * 3 / 4)
        // For example, with the address at 800 the scroll goes to 600. The scrollY check shows the
        // content was tall enough for that scroll to take place.
        assertEquals(at * 3 / 4, scroll.scrollY)
        assertFalse(white())
        scroll.scrollTo(0, at)
        // Scrolling to exactly the address top must turn the bar white, so the switch happens at
        // or before that point.
        assertTrue(white())
    }

    companion object {
        /** MainActivity's Home tab, its first organisation row (彩虹美术培训中心), the detail it opens. */
        fun openDetail(): OrgDetailActivity {
            val main = Steps.startMain()
            val orgs = main.findViewById<RecyclerView>(R.id.home_recycler)
            // All three rows must be present before the first is clicked.
            waitFor("the organisations") { itemCount(orgs) == 3 }
            click(row(orgs, 0))
            val detail = follow(nextStarted()) as OrgDetailActivity
            // A non-null bean means the organisation's data has arrived, and the name check below
            // depends on that.
            waitFor("the organisation") { detail.bean != null }
            assertEquals("彩虹美术培训中心", detail.findViewById<TextView>(R.id.organ_name_txt).text.toString())
            return detail
        }

        /** The "more" button of the detail section titled [title]. */
        fun moreOf(detail: OrgDetailActivity, title: String): android.view.View {
            val sections = detail.findViewById<LinearLayout>(R.id.org_layout)
            val section = (0 until sections.childCount).map { sections.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.type_txt)?.text?.toString() == title }
            return section.findViewById(R.id.lay_more)
        }
    }
}
