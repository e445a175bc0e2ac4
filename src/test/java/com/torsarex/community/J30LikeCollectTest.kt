package com.torsarex.community

import android.view.View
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

/** J30: liking and collecting a post toggles, and the stand-in keeps it for the next visit. */
@RunWith(RobolectricTestRunner::class)
class J30LikeCollectTest {
    @Before fun setUp() = ApiStub.start()

    private fun feed(): RecyclerView {
        val rec = VcTest.feed()
        return rec
    }

    @Test fun likeAndCollectAreToggledAndKept() {
        VcTest.login("13800000004")
        val rec = feed()
        VcTest.click(row(rec, 1).findViewById<View>(R.id.item_msg_good_lay))
        waitFor("the like") { text(row(rec, 1), R.id.item_msg_good_num) == "1" }
        VcTest.click(row(rec, 1).findViewById<View>(R.id.item_msg_collect_txt))
        waitFor("the collect") { text(row(rec, 1), R.id.item_msg_collect_txt) == "已收藏" }

        val again = feed()
        assertEquals("1", text(row(again, 1), R.id.item_msg_good_num))
        assertEquals("已收藏", text(row(again, 1), R.id.item_msg_collect_txt))
        VcTest.click(row(again, 1).findViewById<View>(R.id.item_msg_good_lay))
        waitFor("the like taken back") { text(row(again, 1), R.id.item_msg_good_num) == "0" }
    }

    @Test fun loggedOutLikeChangesNothing() {
        val rec = feed()
        VcTest.click(row(rec, 1).findViewById<View>(R.id.item_msg_good_lay))
        VcTest.settle()
        assertEquals("0", text(row(rec, 1), R.id.item_msg_good_num))
    }
}
