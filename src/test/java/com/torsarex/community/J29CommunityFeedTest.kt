package com.torsarex.community

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.community.VcTest.count
import com.torsarex.community.VcTest.row
import com.torsarex.community.VcTest.text
import com.torsarex.community.VcTest.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J29: the Community tab lists everyone's posts, newest first, with their counts. */
@RunWith(RobolectricTestRunner::class)
class J29CommunityFeedTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun communityTabListsPostsNewestFirst() {
        val rec = VcTest.feed()
        assertEquals("终于考过钢琴五级啦", text(row(rec, 0), R.id.item_msg_content))
        assertEquals("今天课堂上孩子们画的春天，太有想象力了！", text(row(rec, 2), R.id.item_msg_content))
        assertEquals("2", text(row(rec, 2), R.id.item_msg_good_num))
        assertEquals("2", text(row(rec, 2), R.id.item_msg_review_num))
    }
}
