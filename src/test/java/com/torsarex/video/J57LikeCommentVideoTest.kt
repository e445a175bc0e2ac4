/*
 * Checks liking, commenting and comment deletion in the short-video feed opened through J56's
 * helpers. setUp logs in a new user before each test. Comments open in a dialog whose list adapter
 * data is read directly. The edit box is a second dialog that popup() waits for. A guest's like is
 * redirected to LoginTransitActivity and leaves the count unchanged.
 */
package com.torsarex.video

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R
import com.torsarex.testing.ApiStub
import com.torsarex.home.ui.LoginTransitActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J57: a signed-in user likes a short video in the feed, comments on it and deletes an own comment. */
@RunWith(RobolectricTestRunner::class)
class J57LikeCommentVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340057")
    }

    @Test fun likeCountsAndCommentShows() {
        val pager = J56UserVideoFeedTest.pager(J56UserVideoFeedTest.openFeed())
        val page = row(pager, 0)
        // The count starts at 1, so the user's like should raise it to 2.
        assertEquals("1", text(page, R.id.item_video_good_num))
        click(page.findViewById(R.id.item_video_good_img))
        waitFor("the like") { text(page, R.id.item_video_good_num) == "2" }

        click(page.findViewById(R.id.item_review_lay))
        val talk = Steps.popup()
        val list = talk.findViewById<RecyclerView>(R.id.talk_popup_bottom_rec)
        // Keeps the adapter's data list itself, so the waits below see changes only while the
        // adapter updates this same list.
        val comments = (list.adapter as BaseQuickAdapter<*, *>).data
        waitFor("the comments") { comments.size == 1 }
        assertTrue(Steps.texts(talk.window!!.decorView).any { it.startsWith("2025-12-06") })
        click(talk.findViewById(R.id.talk_bottom_txt))
        val edit = Steps.popup()
        edit.findViewById<EditText>(R.id.community_talk_edt).setText("拍得真好")
        click(edit.findViewById(R.id.release_talk_txt))
        waitFor("the new comment") { comments.size == 2 }
        // The new comment is in row 0, above the one already there.
        assertTrue("拍得真好" in Steps.texts(row(list, 0)))

        // After another comment goes on top, deleting the older own one removes that row.
        Steps.settle()
        click(talk.findViewById(R.id.talk_bottom_txt))
        val again = Steps.popup()
        again.findViewById<EditText>(R.id.community_talk_edt).setText("再看一遍")
        click(again.findViewById(R.id.release_talk_txt))
        waitFor("the second comment") { comments.size == 3 }
        Steps.settle()
        // With the newest comment in row 0, row 1 is the first own comment. Its long click opens a
        // confirm dialog.
        row(list, 1).findViewById<View>(R.id.item_root_click).performLongClick()
        click(Steps.popup().findViewById(R.id.tv_confirm))
        waitFor("the deletion") { comments.size == 2 }
        assertTrue("再看一遍" in Steps.texts(row(list, 0)))
        assertTrue("拍得真好" !in Steps.texts(talk.window!!.decorView))
    }

    @Test fun aBlankCommentIsRefused() {
        val pager = J56UserVideoFeedTest.pager(J56UserVideoFeedTest.openFeed())
        click(row(pager, 0).findViewById(R.id.item_review_lay))
        val talk = Steps.popup()
        click(talk.findViewById(R.id.talk_bottom_txt))
        // Sends with the edit box left empty.
        click(Steps.popup().findViewById(R.id.release_talk_txt))
        assertEquals("回复内容不能为空", Steps.toast())
        Steps.settle()
        // Settling first gives a wrongly accepted comment time to reach the list, so the count of
        // 1 is meaningful.
        assertEquals(1, (talk.findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).adapter as BaseQuickAdapter<*, *>).data.size)
    }

    /**
     * The like is tapped without a session.
     */
    @Test fun aGuestIsSentToLoginInsteadOfLiking() {
        Steps.logout()
        val pager = J56UserVideoFeedTest.pager(J56UserVideoFeedTest.openFeed())
        val page = row(pager, 0)
        click(page.findViewById(R.id.item_video_good_img))
        assertEquals(LoginTransitActivity::class.java.name, Steps.nextStarted().component!!.className)
        Steps.settle()
        // The count is read after settling, so a late like would have shown by now.
        assertEquals("1", text(page, R.id.item_video_good_num))
    }
}
