package com.torsarex.home

import com.torsarex.testing.Steps
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.TeacherCreditActivity
import com.torsarex.home.ui.TeacherOrgEventListActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: a teacher's credit report (opened by id) with records; an org-event row lists that teacher's events. */
@RunWith(RobolectricTestRunner::class)
class J15TeacherCreditTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun teacherReportAndOrgEvents() {
        val credit = Steps.start(TeacherCreditActivity::class.java, Bundle().apply { putInt("key teacher id", 1002) })
        waitFor("the report") { credit.findViewById<TextView>(R.id.credit_name_t).text.toString() == "王丽" }
        assertEquals("中央美术学院", credit.findViewById<TextView>(R.id.agency_credit_name).text.toString())
        val records = credit.findViewById<RecyclerView>(R.id.teacher_edu_rec)
        assertEquals(2, itemCount(records))

        val orgEvents = credit.findViewById<RecyclerView>(R.id.teacher_org_rec)
        click(row(orgEvents, 0))
        val intent = nextStarted()
        assertEquals(TeacherOrgEventListActivity::class.java.name, intent.component!!.className)
        assertEquals("1002", intent.getStringExtra("key teacher id"))
        val list = follow(intent).findViewById<RecyclerView>(R.id.event_rec)
        waitFor("the teacher's org events") { itemCount(list) == 1 }
    }
}
