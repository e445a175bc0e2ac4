/*
 * Opens the Community feed while logged out and reads two rows. For the first row it checks the
 * content and the start of the time text. For the third row it checks the content and the like and
 * comment counts. Row 0 holds the newest post, so the rows follow the order ApiStub serves them
 * in.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J29: the Community tab lists everyone's posts, newest first, with their counts. */
@RunWith(RobolectricTestRunner::class)
class J29CommunityFeedTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun communityTabListsPostsNewestFirst() {
        val rec = Steps.feed()
        assertEquals("终于考过钢琴五级啦", text(row(rec, 0), R.id.item_msg_content))
        // Only the start of the time text is compared, so the time of day is free to vary.
        assertTrue(text(row(rec, 0), R.id.item_msg_time).startsWith("2025-12-"))
        assertEquals("今天课堂上孩子们画的春天，太有想象力了！", text(row(rec, 2), R.id.item_msg_content))
        assertEquals("2", text(row(rec, 2), R.id.item_msg_good_num))
        assertEquals("2", text(row(rec, 2), R.id.item_msg_review_num))
    }
}
