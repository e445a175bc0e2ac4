/*
 * Reaches a teacher's credit report through the community tab. It switches the bottom navigation,
 * waits for three posts, taps the third post's avatar into UserDetailActivity, then taps that
 * profile's score area. The report is checked for name, school and a single education record. Its
 * first org row must start TeacherOrgEventListActivity with the teacher id, whose list then fills
 * with one event.
 */
package com.torsarex.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.home.ui.TeacherCreditActivity
import com.torsarex.home.ui.TeacherOrgEventListActivity
import com.torsarex.home.ui.UserDetailActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J15: a teacher's credit report, reached as the app reaches it (a post's author, the author's score);
 * an org-event row lists that teacher's events.
 */
@RunWith(RobolectricTestRunner::class)
class J15TeacherCreditTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun teacherReportAndOrgEvents() {
        Steps.loginNewUser()
        val main = Steps.startMain()
        // Setting selectedItemId switches tabs as a user tap would, so the community list is shown
        // before it is looked up.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_daily
        val posts = main.findViewById<RecyclerView>(R.id.community_rec)
        waitFor("the posts") { itemCount(posts) == 3 }
        // Row index 2 is the third post, the one whose author is the teacher.
        click(row(posts, 2).findViewById(R.id.item_msg_avatar)) // 王老师's post
        val user = follow(nextStarted())
        // The followed activity's class is checked directly, since the started intent is not kept.
        assertEquals(UserDetailActivity::class.java.name, user.javaClass.name)
        // A non-empty score text marks the profile as loaded and is waited on before the score
        // layout is tapped.
        waitFor("the teacher's profile") { user.findViewById<TextView>(R.id.user_info_score).text.isNotEmpty() }
        click(user.findViewById<View>(R.id.user_score_layout))
        val intent = nextStarted()
        assertEquals(TeacherCreditActivity::class.java.name, intent.component!!.className)

        val credit = follow(intent)
        waitFor("the report") { credit.findViewById<TextView>(R.id.credit_name_t).text.toString() == "王丽" }
        assertEquals("中央美术学院", credit.findViewById<TextView>(R.id.agency_credit_name).text.toString())
        // The report asks for one record per list (page 1, limit 1).
        assertEquals(1, itemCount(credit.findViewById(R.id.teacher_edu_rec)))

        click(row(credit.findViewById(R.id.teacher_org_rec), 0))
        val events = nextStarted()
        assertEquals(TeacherOrgEventListActivity::class.java.name, events.component!!.className)
        // The teacher id travels as the string "1002" here; J19J20TeachersTest reads the same id
        // as an int extra.
        assertEquals("1002", events.getStringExtra("key teacher id"))
        val list = follow(events).findViewById<RecyclerView>(R.id.event_rec)
        // Exactly one org event is expected for this teacher.
        waitFor("the teacher's org events") { itemCount(list) == 1 }
    }
}
