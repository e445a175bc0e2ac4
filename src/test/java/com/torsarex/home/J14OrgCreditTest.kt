package com.torsarex.home

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.ui.OrgCreditActivity
import com.torsarex.home.ui.UserEventListActivity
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: an organisation's score on the Home tab opens its credit report with its events; "more" lists them all. */
@RunWith(RobolectricTestRunner::class)
class J14OrgCreditTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun creditReportShowsScoreAndEvents() {
        val credit = openReport()
        assertEquals("（1）", credit.findViewById<TextView>(R.id.event_num_txt).text.toString())
        settle()
        click(credit.findViewById(R.id.event_more_img))
        val history = nextStarted()
        assertEquals(UserEventListActivity::class.java.name, history.component!!.className)
        assertEquals("101", history.getStringExtra("key id"))
        val events = follow(history).findViewById<RecyclerView>(R.id.event_rec)
        waitFor("the event history") { itemCount(events) == 2 }
    }

    companion object {
        /** MainActivity's Home tab, the first organisation's score, the report it opens. */
        fun openReport(): Activity {
            val main = Steps.startMain()
            val orgs = main.findViewById<RecyclerView>(R.id.home_recycler)
            waitFor("the organisations") { itemCount(orgs) == 3 }
            click(row(orgs, 0).findViewById(R.id.home_score_layout))
            val intent = nextStarted()
            assertEquals(OrgCreditActivity::class.java.name, intent.component!!.className)
            assertEquals(101, intent.getIntExtra("key org id", -1))
            val credit = follow(intent)
            waitFor("the report") { credit.findViewById<TextView>(R.id.credit_name_t).text.toString() == "彩虹美术培训中心" }
            assertEquals("4.4", credit.findViewById<TextView>(R.id.credit_score_txt).text.toString())
            return credit
        }
    }
}
