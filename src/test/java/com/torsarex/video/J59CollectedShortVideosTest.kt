/*
 * Opens the student's collected short videos, waits for the one video the logged-in setup yields,
 * taps it and checks that the click starts the feed activity. The started intent is then followed,
 * and the feed's first pager row must carry that video's title.
 */
package com.torsarex.video

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R
import com.torsarex.student.ui.CollectListSmallVideoActivity
import com.torsarex.student.ui.MySmallVideoCollectActivity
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

/** J59: the student's collected short videos (nothing in the app opens the screen, so it starts directly); one opens in the feed. */
@RunWith(RobolectricTestRunner::class)
class J59CollectedShortVideosTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.login()
    }

    @Test fun collectedVideoOpensInTheFeed() {
        val collect = Steps.start(MySmallVideoCollectActivity::class.java)
        val grid = collect.findViewById<RecyclerView>(R.id.collectRec)
        // The test polls the grid rather than counting once, and it needs exactly one row, so two
        // collected videos would never pass.
        waitFor("the collected videos") { itemCount(grid) == 1 }
        click(row(grid, 0))
        val next = Steps.nextStarted(collect)
        assertEquals(CollectListSmallVideoActivity::class.java.name, next.component!!.className)

        val feed = Steps.follow(next)
        // The pager is looked up through J56UserVideoFeedTest.pager, so a change to that helper
        // changes this test too.
        val pager = J56UserVideoFeedTest.pager(feed)
        assertEquals("课堂小片段：色彩游戏", text(row(pager, 0), R.id.item_square_title))
    }
}
