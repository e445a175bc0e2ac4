/*
 * Reports an event about an organisation from its credit report and finds it in the history. The
 * report activity is kept in credit so that, after UserMessageActivity sends the event, its more
 * arrow can open the history again. A send with only the title set is refused. The time is then
 * picked through the picker dialog's submit button, area and content are typed, and the send must
 * end with the success toast.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.latestDialog
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.UserEventListActivity
import com.torsarex.home.ui.UserMessageActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J16: from the Home tab's organisation score, a new user reports an event about an organisation; an incomplete form is refused; the event shows in the history. */
@RunWith(RobolectricTestRunner::class)
class J16ReportEventTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun reportedEventShowsInTheHistory() {
        Steps.loginNewUser()
        // openReport waits for the report to load, so create_event_btn is tapped on a filled
        // screen.
        val credit = J14OrgCreditTest.openReport()
        click(credit.findViewById(R.id.create_event_btn))
        val intent = nextStarted()
        assertEquals(UserMessageActivity::class.java.name, intent.component!!.className)
        val msg = follow(intent)
        assertEquals("彩虹美术培训中心", msg.findViewById<TextView>(R.id.org_name_txt).text.toString())
        assertEquals("机构名称:", msg.findViewById<TextView>(R.id.credit_name_type).text.toString())
        val send = msg.findViewById<TextView>(R.id.title_bar_right)

        // Time, place, title and content are all required.
        msg.findViewById<TextView>(R.id.org_create_msg_title_t).text = "老师很负责"
        click(send)
        assertEquals("请确认内容填写完整", ShadowToast.getTextOfLatestToast())

        click(msg.findViewById(R.id.org_create_msg_time_t))
        // Submitting the picker without scrolling accepts its initial value, so the test reads
        // back whatever time the field shows rather than fixing one.
        click(latestDialog().findViewById(com.bigkoo.pickerview.R.id.pickerview_submit))
        msg.findViewById<TextView>(R.id.org_create_msg_area_t).text = "海淀区"
        msg.findViewById<TextView>(R.id.org_create_msg_content_t).text = "每节课都认真讲解"
        settle()
        // The picked text is captured after settle, when the field already holds the dialog's
        // result.
        val picked = msg.findViewById<TextView>(R.id.org_create_msg_time_t).text.toString()
        click(send)
        // The send completes later, so the toast is waited for rather than read at once.
        waitFor("the event to be sent") { ShadowToast.getTextOfLatestToast() == "留言成功" }

        settle()
        click(credit.findViewById(R.id.event_more_img))
        val history = nextStarted()
        assertEquals(UserEventListActivity::class.java.name, history.component!!.className)
        val events = follow(history).findViewById<RecyclerView>(R.id.event_rec)
        // Three rows are expected: the two the history held in J14OrgCreditTest plus the new one,
        // which must be row 0.
        waitFor("the new event in the history") { itemCount(events) == 3 }
        // Only the first ten characters of the row's time are compared, so the match holds when
        // the picked text is ten characters long and the row adds more after it.
        assertEquals(picked, Steps.text(Steps.row(events, 0), R.id.item_event_time).take(10))
    }
}
