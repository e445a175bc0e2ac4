/*
 * Drives the app from MainActivity through Home's hot-videos "more" link into VideoListActivity,
 * with ApiStub started before each test. Steps carries control throughout: click taps, nextStarted
 * and follow start the screen the app asked for, and waitFor runs the main looper until the
 * asynchronous answers have filled the views.
 */
package com.torsarex.video

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.home.R
import com.torsarex.home.ui.VideoListActivity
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

/** J26: Home's hot-videos "more" opens the videos by category: one tab per category, each listing its videos. */
@RunWith(RobolectricTestRunner::class)
class J26VideosByCategoryTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun eachCategoryTabListsItsVideos() {
        val main = Steps.startMain()
        click(main.findViewById(R.id.hot_search_more))
        val list = Steps.follow(Steps.nextStarted(main)) as VideoListActivity
        val tabs = list.findViewById<SlidingTabLayout>(R.id.study_common_tab)
        // The tabs appear only after the categories answer arrives, so the assertion waits for
        // exactly three texts.
        waitFor("the categories") { Steps.texts(tabs).size == 3 }
        assertEquals(listOf("美术", "音乐", "体育"), Steps.texts(tabs))

        val rec = list.findViewById<RecyclerView>(R.id.detail_rec)
        // The first tab, 美术, is the one shown initially, so its two videos fill detail_rec.
        waitFor("the videos of 美术") { itemCount(rec) == 2 }
        assertEquals("零基础学创意画", text(row(rec, 0), R.id.item_opus_title_txt))
        assertEquals("书法笔画精讲", text(row(rec, 1), R.id.item_opus_title_txt))

        // Restored after its process ended, the screen lists the videos again.
        val restored = Steps.restore(list)
        // The restored instance gets a new view tree, so the count is read from its own
        // detail_rec.
        waitFor("the restored videos") { itemCount(restored.findViewById(R.id.detail_rec)) == 2 }
    }
}
