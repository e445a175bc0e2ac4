/*
 * Publishes a post as a new user along the screens a user would take: the Student tab, its
 * floating edit view, then the release screen. Sending with nothing written must be refused. A
 * topic is then picked from the popup, a second is typed, and the text is entered. Sending starts
 * ReleaseSuccessActivity, and Steps.feed(4) expects four rows with the new post on top.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.text.SpannableString
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.student.ui.StudentFragment
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import com.torsarex.community.ui.ReleaseMsgActivity
import com.torsarex.community.ui.ReleaseSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: a post written from the route the Student tab's edit button opens shows first in the Community feed; empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class J36PublishTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun publishShowsInTheFeedAndEmptyTextIsRefused() {
        Steps.loginNewUser("13800000004")
        // The Student tab's floating edit button (shown on its 动态 page) opens the release screen.
        val main = Steps.startMain() as FragmentActivity
        main.findViewById<BottomNavigationView>(com.torsarex.yqn.R.id.bottomNavigationView).selectedItemId = com.torsarex.yqn.R.id.item_student
        Steps.settle()
        // Only a StudentFragment that is not hidden is taken, since hidden fragments can stay in
        // the manager.
        val student = main.supportFragmentManager.fragments.first { it is StudentFragment && !it.isHidden }
        Steps.click(student.requireView().findViewById<View>(com.torsarex.student.R.id.user_float_edt_img))
        val intent = Steps.nextStarted()
        assertEquals(ReleaseMsgActivity::class.java.name, intent.component!!.className)
        val release = Steps.follow(intent)

        val right = release.findViewById<View>(R.id.title_bar_right)
        Steps.click(right)
        assertEquals("请上传图片或文字内容", Steps.toast())

        // A topic picked from the topic popup.
        val pickTopic = release.findViewById<View>(R.id.selected_topic_t)
        // The test takes the view becoming enabled as the sign that the topics have arrived.
        waitFor("the topics") { pickTopic.isEnabled }
        Steps.settle()
        Steps.click(pickTopic)
        var shown: android.app.Dialog? = null
        waitFor("the topic popup") {
            // popup() may still return an earlier dialog, so only one whose topic list has rows is
            // kept; shown holds it past the wait.
            shown = Steps.popup().takeIf { d -> d.findViewById<RecyclerView>(R.id.topic_popup_rec)?.let { itemCount(it) > 0 } == true }
            shown != null
        }
        val topics = shown!!
        Steps.click(row(topics.findViewById<RecyclerView>(R.id.topic_popup_rec), 0))
        Steps.click(topics.findViewById<View>(R.id.topic_sure_t))
        assertEquals(1, itemCount(release.findViewById<RecyclerView>(R.id.topic_rec_)))
        // A topic typed as "#…" and ended with the keyboard's space (a spanned text) is added too.
        release.findViewById<EditText>(R.id.topic_edt).apply { setText("#自创话题"); text.append(SpannableString(" ")) }
        waitFor("the typed topic") { itemCount(release.findViewById<RecyclerView>(R.id.topic_rec_)) == 2 }

        // The post's text goes into the same topic_edt field, replacing the typed topic.
        release.findViewById<EditText>(R.id.topic_edt).setText("第一次发动态")
        Steps.settle()
        Steps.click(right)
        // Only the started Intent is checked; the success screen itself is never opened.
        assertEquals(ReleaseSuccessActivity::class.java.name, Steps.nextStarted().component!!.className)

        val feed = Steps.feed(4)
        assertEquals("第一次发动态", text(row(feed, 0), R.id.item_msg_content))
    }
}
