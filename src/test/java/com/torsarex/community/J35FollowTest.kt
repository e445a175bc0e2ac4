/*
 * Logs in as a new user and checks the feed's follow views: the first row shows none, and the
 * second offers +关注. It follows that author and opens the feed again to see that ApiStub kept the
 * follow. It then taps again and waits for the label to go back to +关注.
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

/** J35: following a post's author from the feed, and unfollowing; one's own posts offer no follow. */
@RunWith(RobolectricTestRunner::class)
class J35FollowTest {
    @Before fun setUp() = ApiStub.start()

    private fun feed(): RecyclerView {
        val rec = Steps.feed()
        return rec
    }

    @Test fun followAndUnfollowAnAuthor() {
        Steps.loginNewUser("13800000004")
        val rec = feed()
        // The view must be GONE, not just hidden, so it takes no space in the row.
        assertEquals(View.GONE, row(rec, 0).findViewById<View>(R.id.item_msg_attention).visibility)
        assertEquals("+关注", text(row(rec, 1), R.id.item_msg_attention))
        // Row 1's author is not followed at the start, as the label checked above shows.
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_attention))
        waitFor("the follow") { text(row(rec, 1), R.id.item_msg_attention) == "已关注" }
        // A new feed shows the cached page first, then the server's answer.
        val again = feed()
        waitFor("the new feed") { text(row(again, 1), R.id.item_msg_attention) == "已关注" }

        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_attention))
        waitFor("the unfollow") { text(row(rec, 1), R.id.item_msg_attention) == "+关注" }
    }
}
