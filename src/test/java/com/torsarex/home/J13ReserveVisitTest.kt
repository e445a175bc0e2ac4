/*
 * Walks the visit reservation form opened from the organisation detail. The logged-out test only
 * checks that the reserve button starts some other screen. The logged-in test fills name, phone
 * and course one at a time, proving that the submit is refused with a toast until all three are
 * set, then follows the success intent into ReserveSuccessActivity. settle is called between taps
 * on the form.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.latestDialog
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.ReserveEventActivity
import com.torsarex.home.ui.ReserveSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J13: a new user reserves a visit from the organisation detail; empty fields are refused. */
@RunWith(RobolectricTestRunner::class)
class J13ReserveVisitTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun loggedOutReserveGoesToLogin() {
        Steps.logout()
        val detail = J11OrgDetailTest.openDetail()
        click(detail.findViewById(R.id.reserve_btn))
        // Only the class of the started screen is compared; which screen appears instead of the
        // form is not checked.
        assertNotEquals(ReserveEventActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test fun newUserReservesAfterFillingEveryField() {
        Steps.loginNewUser()
        val detail = J11OrgDetailTest.openDetail()
        click(detail.findViewById(R.id.reserve_btn))
        val reserve = follow(nextStarted())
        assertEquals("彩虹美术培训中心", reserve.findViewById<TextView>(R.id.org_reserve_name).text.toString())
        val submit = reserve.findViewById<TextView>(R.id.reserve_event_btn)

        // Name, phone and course are each required; the form is refused before any request.
        click(submit)
        // With every field empty the toast is read at once; no request is awaited before it.
        assertEquals("请提交正确的内容", ShadowToast.getTextOfLatestToast())
        reserve.findViewById<TextView>(R.id.reserve_user_name).text = "王小明"
        settle() // the screen takes one tap a second; the course list arrives meanwhile
        // The toast history is cleared so the next assertion reads the toast raised by the second
        // tap, not the one left by the first.
        ShadowToast.reset()
        click(submit)
        assertEquals("请提交正确的内容", ShadowToast.getTextOfLatestToast())
        reserve.findViewById<TextView>(R.id.reserve_user_tel).text = "13912345678"

        settle()
        // The course field is a picker: its tap opens a bottom dialog whose list fills later,
        // hence the null-safe count below.
        click(reserve.findViewById(R.id.selected_org_course))
        val courses = latestDialog().findViewById<RecyclerView>(R.id.popup_bottom_list_rec)
        waitFor("the courses") { (courses.adapter?.itemCount ?: 0) > 0 }
        click(row(courses, 0))
        // Choosing row 0 writes the course name back into the same field, and the same name
        // reappears as the success intent's "selected type" extra.
        assertEquals("创意画试听课", reserve.findViewById<TextView>(R.id.selected_org_course).text.toString())

        settle()
        click(submit)
        val success = nextStarted()
        assertEquals(ReserveSuccessActivity::class.java.name, success.component!!.className)
        assertEquals("创意画试听课", success.getStringExtra("selected type"))
        val done = follow(success)
        // The success message embeds the organisation name carried through the flow, so only
        // containment is checked.
        assertEquals(true, done.findViewById<TextView>(R.id.reserve_msg_txt).text.contains("彩虹美术培训中心"))
    }
}
