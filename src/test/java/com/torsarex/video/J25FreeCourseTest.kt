/*
 * Checks Home's free-course entry, the screen it opens and what a video row there leads to.
 * openLab starts MainActivity, taps the entry and follows the started intent into
 * StudyCourseActivity. The signed-in test reads both section rows and their nested video lists,
 * opens a video's detail and taps its study button. The guest test collects every started screen
 * until SMS login appears. ApiStub.start runs before each test so both tests begin from the same
 * server answers.
 */
package com.torsarex.video

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.R
import com.torsarex.home.ui.StudyCourseActivity
import com.torsarex.home.ui.VideoDetailActivity
import com.torsarex.home.ui.VideoDetailStudyActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.LoginCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J25: Home's free-course entry opens the lab: its sections with their videos; a video opens its detail. */
@RunWith(RobolectricTestRunner::class)
class J25FreeCourseTest {
    @Before fun setUp() = ApiStub.start()

    private fun openLab(): StudyCourseActivity {
        val main = Steps.startMain()
        click(main.findViewById(R.id.home_free_course))
        return Steps.follow(Steps.nextStarted(main)) as StudyCourseActivity
    }

    @Test fun sectionsShowTheirVideosAndAVideoOpensItsDetail() {
        // A number used by no other test gives a user of its own, so state left by other tests
        // cannot change what this one sees.
        Steps.loginNewUser("13912340025")
        val lab = openLab()
        val rec = lab.findViewById<RecyclerView>(R.id.study_course_rec)
        // Two rows means both sections have loaded; each row holds its own RecyclerView of videos.
        waitFor("the sections") { itemCount(rec) == 2 }
        val section = row(rec, 0)
        assertEquals("精选免费课", text(section, R.id.item_study_node))
        val videos = section.findViewById<RecyclerView>(R.id.item_study_rec)
        assertEquals(2, itemCount(videos))
        val first = row(videos, 0)
        assertEquals("零基础学创意画", text(first, R.id.item_opus_title_txt))
        assertEquals("免费", text(first, R.id.item_study_child_money))
        // The second section's first video shows a price rather than the free label.
        assertEquals("￥99.00", text(row(row(rec, 1).findViewById(R.id.item_study_rec), 0), R.id.item_study_child_money))

        click(first)
        val next = Steps.nextStarted(lab)
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        // The tapped row hands the video's id to the detail screen under this extra key; -1 marks
        // a missing extra.
        assertEquals(501, next.getIntExtra("key video id", -1))
        // 立即学习 on a free course opens its study screen
        val detail = Steps.follow(next)
        // The button is tapped only after the title shows, so it acts on the loaded detail.
        waitFor("the detail") { text(detail.window.decorView, R.id.video_title).isNotEmpty() }
        click(detail.findViewById(R.id.detail_free_btn))
        assertEquals(VideoDetailStudyActivity::class.java.name, Steps.nextStarted(detail).component!!.className)
    }

    @Test fun aVideoAsksAGuestToLogIn() {
        // Makes the tap below act as a guest.
        Steps.logout()
        val lab = openLab()
        val rec = lab.findViewById<RecyclerView>(R.id.study_course_rec)
        waitFor("the sections") { itemCount(rec) == 2 }
        click(row(row(rec, 0).findViewById(R.id.item_study_rec), 0))
        // One-tap login finds no carrier here (it may ask for the phone permission first) and falls back to SMS login.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Every started screen is recorded, because reading the queue consumes each intent and a
        // permission prompt or another screen can come before the login one.
        val started = mutableListOf<String?>()
        waitFor("the login screen", 10000) {
            app.nextStartedActivity?.let { started.add(it.component?.className) }
            LoginCodeActivity::class.java.name in started
        }
        // A guest's tap must never open the detail screen.
        assertFalse(VideoDetailActivity::class.java.name in started)
    }
}
