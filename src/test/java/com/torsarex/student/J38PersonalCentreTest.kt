/*
 * Drives the main screen under Robolectric against the stub server and checks its third bottom
 * tab. A logged-in student gets StudentFragment with name, signature and counters filled once the
 * server answers, and a teacher login gets TeacherFragment. A logged-out user sees a placeholder
 * name, and tapping the avatar starts the login screen. Each test sets the session first and only
 * then starts the main screen.
 */
package com.torsarex.student

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.student.ui.StudentFragment
import com.torsarex.student.ui.teacher.TeacherFragment
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: the third tab is the personal centre, Student or Teacher by the user's type, filled from the server. */
@RunWith(RobolectricTestRunner::class)
class J38PersonalCentreTest {
    /**
     * Resets the server data before every test, so the counters and lists start from the same seed
     * whatever earlier tests changed.
     */
    @Before fun setUp() = ApiStub.start()

    @Test fun studentSeesHisHeaderAndCounters() {
        Steps.login()
        val page = Steps.thirdTab(Steps.startMain())
        assertTrue(page is StudentFragment)
        val view = page.requireView()
        // The header is filled asynchronously from the server, so the test polls for the name
        // instead of reading it right after the tab opens.
        waitFor("the user's details") { text(view, R.id.student_name_txt) == "小明同学" }
        assertEquals("喜欢画画和轮滑", text(view, R.id.user_mark_txt))
        val counters = view.findViewById<RecyclerView>(R.id.student_navigation_recycler)
        // Row 2 of the counter list is the one labelled 关注, and the seed data gives it a count of
        // 1.
        assertEquals("关注", text(row(counters, 2), R.id.item_num_type_txt))
        assertEquals("1", text(row(counters, 2), R.id.item_num_txt))
    }

    @Test fun teacherGetsTheTeacherPage() {
        Steps.login("13800000002", "teacher123")
        val page = Steps.thirdTab(Steps.startMain())
        assertTrue(page is TeacherFragment)
        waitFor("the teacher's details") { text(page.requireView(), R.id.teacher_name_txt) == "王老师" }
    }

    @Test fun loggedOutHeaderAsksForLogin() {
        Steps.logout()
        val main = Steps.startMain()
        val view = Steps.thirdTab(main).requireView()
        // With no session the header shows 未登录 without waiting for the server.
        assertEquals("未登录", text(view, R.id.student_name_txt))
        click(view.findViewById(R.id.student_avatar_img))
        // nextStarted returns the next intent that was started; component!! fails the test if that
        // intent carried no explicit component.
        assertEquals(LoginCodeActivity::class.java.name, Steps.nextStarted().component!!.className)
    }
}
