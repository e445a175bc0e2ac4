package com.torsarex.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.community.VcTest.count
import com.torsarex.community.VcTest.popup
import com.torsarex.community.VcTest.row
import com.torsarex.community.VcTest.text
import com.torsarex.community.VcTest.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J32 report a post, J33 block its author: both from the post's 更多 menu. */
@RunWith(RobolectricTestRunner::class)
class J32J33ReportBlockTest {
    @Before fun setUp() = ApiStub.start()

    private fun feed(): RecyclerView {
        VcTest.login("13800000004")
        val rec = VcTest.feed()
        return rec
    }

    private fun pick(text: String) {
        val row = VcTest.texts(popup().window!!.decorView).indexOf(text)
        check(row >= 0) { "no $text" }
        VcTest.click(findText(popup().window!!.decorView, text)!!)
    }

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> if (view.text.toString() == text) view else null
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test fun reportAPost() {
        val rec = feed()
        VcTest.click(row(rec, 1).findViewById<View>(R.id.item_msg_more_img))
        pick("举报")
        VcTest.click(popup().findViewById<View>(R.id.type_2))
        waitFor("the report") { VcTest.toast() == "举报成功" }
    }

    @Test fun blockAnAuthor() {
        val rec = feed()
        assertEquals("周末轮滑体验课还有名额，欢迎来试试", text(row(rec, 1), R.id.item_msg_content))
        VcTest.click(row(rec, 1).findViewById<View>(R.id.item_msg_more_img))
        pick("屏蔽该用户")
        waitFor("the author's posts to go") { count(rec) == 2 }
        assertEquals("已屏蔽", VcTest.toast())
        assertFalse((0 until count(rec)).any { text(row(rec, it), R.id.item_msg_content).startsWith("周末轮滑") })
    }
}
