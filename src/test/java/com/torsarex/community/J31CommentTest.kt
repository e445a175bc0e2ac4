/*
 * Opens the comment popup of the feed's third post as a new user and works through it in order.
 * The one existing comment and its reply load, and an empty comment is refused with a toast. A new
 * comment is posted and goes to the top. A reply to the older comment raises its reply count and
 * child list, and that comment is then liked. comments is a lambda, so every read returns the
 * adapter's current data list.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.adapter.review.ReviewAdapter
import com.torsarex.common.adapter.review.ReviewChildAdapter
import com.torsarex.testing.Steps.popup
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J31: a post's comments open from the feed with their replies; a new comment goes on top; an empty one is refused; a reply to an older one joins its replies; a comment is liked. */
@RunWith(RobolectricTestRunner::class)
class J31CommentTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun commentsShowAndANewCommentIsPosted() {
        Steps.loginNewUser("13800000004")
        val feed = Steps.feed()
        Steps.click(row(feed, 2).findViewById<View>(R.id.item_msg_review_lay))

        val talk = popup()
        val list = talk.findViewById<RecyclerView>(R.id.talk_popup_bottom_rec)
        val comments = { (list.adapter as ReviewAdapter).data }
        waitFor("the comments") { comments().size == 1 }
        // first keeps the older comment's object. Later checks read replyNum and praiseNum from
        // it, so they rely on the adapter updating that same object.
        val first = comments()[0]
        assertEquals("老师教得真好", first.content)
        val replies = row(list, 0).findViewById<RecyclerView>(R.id.item_root_rec)
        waitFor("the reply") { (replies.adapter as ReviewChildAdapter).data.size == 1 }

        Steps.settle()
        Steps.click(talk.findViewById<View>(R.id.talk_bottom_txt))
        val edit = popup()
        Steps.click(edit.findViewById<View>(R.id.release_talk_txt))
        assertEquals("回复内容不能为空", Steps.toast())
        edit.findViewById<EditText>(R.id.community_talk_edt).setText("画得真好")
        Steps.click(edit.findViewById<View>(R.id.release_talk_txt))
        waitFor("the new comment") { comments().size == 2 }
        assertEquals("画得真好", comments()[0].content)
        // take(10) keeps just the date part of the comment time to compare with today.
        assertEquals(Steps.today(), Steps.text(row(list, 0), R.id.item_root_time).take(10))

        // A reply to the older comment, now below the new one, joins its replies.
        Steps.click(row(list, 1).findViewById<View>(R.id.item_root_click))
        val reply = popup()
        reply.findViewById<EditText>(R.id.community_talk_edt).setText("谢谢夸奖")
        Steps.click(reply.findViewById<View>(R.id.release_talk_txt))
        waitFor("the new reply") {
            // The older comment began with one reply, so 2 means the new reply joined it, both in
            // its count and in its child list.
            first.replyNum == 2 && (row(list, 1).findViewById<RecyclerView>(R.id.item_root_rec).adapter as ReviewChildAdapter).data.size == 2
        }
        // The new top comment still has no replies, so the reply did not land on it.
        assertEquals(0, comments()[0].replyNum)

        // A comment's like is sent and shown once the server takes it.
        val likes = first.praiseNum
        Steps.settle()
        Steps.click(row(list, 1).findViewById<View>(R.id.item_praise_img))
        waitFor("the like") { comments()[1].isPraise == 1 }
        // The shown count must be the count before the tap plus one.
        assertEquals((likes + 1).toString(), Steps.text(row(list, 1), R.id.praiseNum_txt))
    }
}
