/*
 * Covers two journeys in one test. The teacher section's more button opens OrgTeacherListActivity,
 * and the first teacher's row layout opens TeacherInfoActivity with the teacher id 1002 as an int
 * extra. On the info page the follow button must first read 关注 and change to 已关注 after a single
 * tap.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.OrgTeacherListActivity
import com.torsarex.student.ui.TeacherInfoActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J19 (教师背景 "more" lists the teachers) and J20 (a teacher row opens the teacher's info page; follow toggles). */
@RunWith(RobolectricTestRunner::class)
class J19J20TeachersTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun teacherListThenTeacherInfo() {
        Steps.loginNewUser()
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "教师背景"))
        val intent = nextStarted()
        assertEquals(OrgTeacherListActivity::class.java.name, intent.component!!.className)
        val list = follow(intent)
        val rec = list.findViewById<RecyclerView>(R.id.teacher_recycler)
        waitFor("the teachers") { itemCount(rec) > 0 }
        val first = row(rec, 0)
        assertEquals("王丽", first.findViewById<TextView>(R.id.item_teacher_name).text.toString())

        // The tap goes to item_teacher_lay inside the row rather than to the row view itself.
        click(first.findViewById(R.id.item_teacher_lay))
        val infoIntent = nextStarted()
        assertEquals(TeacherInfoActivity::class.java.name, infoIntent.component!!.className)
        assertEquals(1002, infoIntent.getIntExtra("key teacher id", -1))
        val info = follow(infoIntent)
        // The name is polled because the profile loads after the activity starts; the follow label
        // is read only once it is bound.
        waitFor("the teacher's profile") { info.findViewById<TextView>(R.id.teacher_info_name).text.toString() == "王丽" }
        val follow = info.findViewById<TextView>(R.id.teacher_info_follow)
        assertEquals("关注", follow.text.toString())
        // settle lets pending work finish before the follow tap.
        settle()
        click(follow)
        // The label changes only after the follow completes, so it is polled; the same TextView
        // instance is read each time.
        waitFor("the follow") { follow.text.toString() == "已关注" }
    }
}
