package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.OrgCreditActivity
import com.torsarex.home.ui.UserEventListActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: the detail's score opens the organisation credit report with its events; "more" lists them all. */
@RunWith(RobolectricTestRunner::class)
class J14OrgCreditTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun creditReportShowsScoreAndEvents() {
        val detail = J11OrgDetailTest.openDetail(101)
        click(detail.findViewById(R.id.org_score_layout))
        val intent = nextStarted()
        assertEquals(OrgCreditActivity::class.java.name, intent.component!!.className)
        val credit = follow(intent)
        waitFor("the report") { credit.findViewById<TextView>(R.id.credit_name_t).text.toString() == "彩虹美术培训中心" }
        assertEquals(false, credit.findViewById<TextView>(R.id.credit_score_txt).text.isNullOrEmpty())
        assertEquals("（1）", credit.findViewById<TextView>(R.id.event_num_txt).text.toString())

        settle()
        click(credit.findViewById(R.id.event_more_img))
        val history = nextStarted()
        assertEquals(UserEventListActivity::class.java.name, history.component!!.className)
        assertEquals("101", history.getStringExtra("key id"))
        val events = follow(history).findViewById<RecyclerView>(R.id.event_rec)
        waitFor("the event history") { itemCount(events) == 2 }
    }
}
