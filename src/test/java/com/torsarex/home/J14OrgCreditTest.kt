/*
 * Opens an organisation's credit report from the score area of the first Home row and checks its
 * header, rating rows, radar chart and event history. openReport is shared with
 * J16ReportEventTest: it waits for the report name, asserts the 88.0 score and returns the
 * activity. The test then taps the chart to raise its marker and follows the more arrow into
 * UserEventListActivity, which receives the organisation id as a string.
 */
package com.torsarex.home

import android.app.Activity
import android.view.MotionEvent
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarDataSet
import com.torsarex.home.widget.RadarMarkerView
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
        // score and rates on 0-100: a well-rated organisation, its first dimension's stars and remark
        assertEquals("非常好", Steps.text(credit.window.decorView, R.id.express_txt))
        // Row 0 of star_rec is the first rating dimension; its score cell must read 100.0.
        assertEquals("100.0", Steps.text(row(credit.findViewById(R.id.star_rec), 0), R.id.item_credit_score_t))
        assertEquals("办学理念、口碑与社会影响", Steps.text(credit.window.decorView, R.id.credit_introduce_t))
        // a tap at the radar's top corner shows that dimension's rate in the marker
        val chart = credit.findViewById<RadarChart>(R.id.chart)
        // DOWN and UP are sent at the same point, so the chart sees a tap rather than a drag.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, chart.width / 2f, 1f, 0))
        // The expected text is taken from the chart's own data, entry 0 of data set 0, formatted
        // to one decimal, so the test follows whatever rate the report binds; a y of 92.5 must
        // read "92.5".
        val first = (chart.data.dataSets[0] as RadarDataSet).entries[0].y
        assertEquals(String.format("%.1f", first), (chart.marker as RadarMarkerView).findViewById<TextView>(R.id.radar_marker_txt).text.toString())
        settle()
        click(credit.findViewById(R.id.event_more_img))
        val history = nextStarted()
        assertEquals(UserEventListActivity::class.java.name, history.component!!.className)
        // The organisation id reaches the history as the string "101", while the report itself was
        // opened with the int extra 101.
        assertEquals("101", history.getStringExtra("key id"))
        val events = follow(history).findViewById<RecyclerView>(R.id.event_rec)
        // Two events are expected here; J16ReportEventTest expects three after adding one.
        waitFor("the event history") { itemCount(events) == 2 }
    }

    companion object {
        /** MainActivity's Home tab, the first organisation's score, the report it opens. */
        fun openReport(): Activity {
            val main = Steps.startMain()
            val orgs = main.findViewById<RecyclerView>(R.id.home_recycler)
            waitFor("the organisations") { itemCount(orgs) == 3 }
            // The tap targets home_score_layout inside row 0 rather than the row itself, which
            // opens the detail in J11OrgDetailTest.
            click(row(orgs, 0).findViewById(R.id.home_score_layout))
            val intent = nextStarted()
            assertEquals(OrgCreditActivity::class.java.name, intent.component!!.className)
            assertEquals(101, intent.getIntExtra("key org id", -1))
            val credit = follow(intent)
            // The name is polled because the report loads after follow returns; the score is read
            // only once the name has arrived.
            waitFor("the report") { credit.findViewById<TextView>(R.id.credit_name_t).text.toString() == "彩虹美术培训中心" }
            assertEquals("88.0", credit.findViewById<TextView>(R.id.credit_score_txt).text.toString())
            return credit
        }
    }
}
