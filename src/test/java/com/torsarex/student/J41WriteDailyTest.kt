/*
 * Follows the 写日志 entry on the Student tab's 日志 page into WriteDailyActivity and checks the save
 * button in its title bar. With empty fields it shows a toast and keeps the screen open. With a
 * title and content it saves, finishes and shows a success toast. The test then reads the
 * student's logs from the server and expects the new title first.
 */
package com.torsarex.student

import android.widget.EditText
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.student.ui.WriteDailyActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J41: 日志 → 写日志 opens the write screen (route /student/WriteDailyActivity); an empty title is refused; a log is saved. */
@RunWith(RobolectricTestRunner::class)
class J41WriteDailyTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun writeALogFromTheLogPage() {
        Steps.login()
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        val page = Steps.subTab(tab, R.id.student_tab, R.id.student_vp, "日志").requireView()
        click(page.findViewById(R.id.write_daily_lay))
        // follow turns the started intent into a running activity, so the test can drive its
        // views.
        val write = follow(nextStarted()) as WriteDailyActivity
        val save = write.findViewById<android.view.View>(R.id.title_bar_right)

        click(save)
        assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast())
        // isFinishing staying false shows that the refused save did not close the screen.
        assertFalse(write.isFinishing)

        write.findViewById<EditText>(R.id.write_daily_title).setText("轮滑课")
        write.findViewById<EditText>(R.id.write_daily_content).setText("今天学会了转弯")
        // settle lets the text changes be processed before the second save.
        settle()
        click(save)
        waitFor("the log to be saved") { write.isFinishing }
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast())
        val logs = Steps.call { AsyncNetWork.userDailyNetWork(1, 10, "{\"userId\":\"1001\"}") }
        // The new log is expected at index 0, so the server's list comes back newest first.
        assertEquals("轮滑课", logs!!.data.list[0].title)
    }
}
