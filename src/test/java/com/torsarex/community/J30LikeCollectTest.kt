/*
 * Likes and collects the second post as a new user. It then opens the feed again, checks that
 * ApiStub kept both, and takes the like back. A second test taps like while logged out and sees
 * the count stay at 0. Rows are fetched again through row on every poll, because a row view may be
 * rebound after each answer.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30: liking and collecting a post toggles, and the stand-in keeps it for the next visit. */
@RunWith(RobolectricTestRunner::class)
class J30LikeCollectTest {
    @Before fun setUp() = ApiStub.start()

    private fun feed(): RecyclerView {
        val rec = Steps.feed()
        return rec
    }

    @Test fun likeAndCollectAreToggledAndKept() {
        Steps.loginNewUser("13800000004")
        val rec = feed()
        // Row 1 starts with no likes, so a count of 1 shows this user's like.
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_good_lay))
        waitFor("the like") { text(row(rec, 1), R.id.item_msg_good_num) == "1" }
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_collect_txt))
        waitFor("the collect") { text(row(rec, 1), R.id.item_msg_collect_txt) == "已收藏" }

        // The feed shows its cached first page at once; the stand-in's answer then replaces it.
        val again = feed()
        waitFor("the kept like") { text(row(again, 1), R.id.item_msg_good_num) == "1" }
        assertEquals("已收藏", text(row(again, 1), R.id.item_msg_collect_txt))
        Steps.click(row(again, 1).findViewById<View>(R.id.item_msg_good_lay))
        waitFor("the like taken back") { text(row(again, 1), R.id.item_msg_good_num) == "0" }
    }

    @Test fun loggedOutLikeChangesNothing() {
        val rec = feed()
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_good_lay))
        // settle runs the pending work, so any change would already show when the count is read.
        Steps.settle()
        assertEquals("0", text(row(rec, 1), R.id.item_msg_good_num))
    }
}
