/*
 * Both tests log in as a new user and open the more popup on the feed's second row, where pick
 * taps the option with the matching text. Reporting then chooses reason type_2 and waits for the
 * success toast. Blocking waits until the author's post has left the feed, then checks that no row
 * still shows it.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.popup
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J32 report a post, J33 block its author: both from the report/block popup the post row's more view opens. */
@RunWith(RobolectricTestRunner::class)
class J32J33ReportBlockTest {
    @Before fun setUp() = ApiStub.start()

    private fun feed(): RecyclerView {
        Steps.loginNewUser("13800000004")
        val rec = Steps.feed()
        return rec
    }

    private fun pick(text: String) {
        // Looking up the index first makes a missing option fail with its text named, instead of a
        // null failure in findText.
        val row = Steps.texts(popup().window!!.decorView).indexOf(text)
        check(row >= 0) { "no $text" }
        Steps.click(findText(popup().window!!.decorView, text)!!)
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Buttons extend
     * TextView, so they match too, and the sequence stops at the first hit.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> if (view.text.toString() == text) view else null
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test fun reportAPost() {
        val rec = feed()
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_more_img))
        pick("举报")
        Steps.click(popup().findViewById<View>(R.id.type_2))
        waitFor("the report") { Steps.toast() == "举报成功" }
    }

    @Test fun blockAnAuthor() {
        val rec = feed()
        assertEquals("周末轮滑体验课还有名额，欢迎来试试", text(row(rec, 1), R.id.item_msg_content))
        Steps.click(row(rec, 1).findViewById<View>(R.id.item_msg_more_img))
        pick("屏蔽")
        // The feed drops from three rows to two, so of the posts shown, the blocked author had
        // only this one.
        waitFor("the author's posts to go") { itemCount(rec) == 2 }
        assertEquals("已屏蔽", Steps.toast())
        assertFalse((0 until itemCount(rec)).any { text(row(rec, it), R.id.item_msg_content).startsWith("周末轮滑") })
    }
}
