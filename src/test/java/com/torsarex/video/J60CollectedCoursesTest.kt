/*
 * Opens the student's collected courses, waits for both rows, checks their titles and the first
 * one's price text, then taps the second row and checks that the started intent opens
 * VideoDetailActivity for that course. setUp starts ApiStub and logs in first, and the count,
 * texts and id are what that setup yields.
 */
package com.torsarex.video

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R
import com.torsarex.home.ui.VideoDetailActivity
import com.torsarex.student.ui.MyLineVideoCollectActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J60: the student's collected courses (nothing in the app opens the screen, so it starts directly); a course opens its detail. */
@RunWith(RobolectricTestRunner::class)
class J60CollectedCoursesTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.login()
    }

    @Test fun collectedCoursesListAndOpen() {
        val collect = Steps.start(MyLineVideoCollectActivity::class.java)
        val rec = collect.findViewById<RecyclerView>(R.id.videoCollectRec)
        waitFor("the collected courses") { itemCount(rec) == 2 }
        assertEquals("零基础学创意画", text(row(rec, 0), R.id.item_opus_title_txt))
        assertEquals("免费", text(row(rec, 0), R.id.item_study_child_money))
        assertEquals("书法笔画精讲", text(row(rec, 1), R.id.item_opus_title_txt))

        click(row(rec, 1))
        val next = Steps.nextStarted()
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        // The second row's course id must reach the detail screen under this exact extra key. The
        // default of -1 makes a missing extra fail the check instead of passing it.
        assertEquals(502, next.getIntExtra("key video id", -1))
    }
}
