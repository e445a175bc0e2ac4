/*
 * Checks that a bought video opens VideoDetailStudyActivity with its chapters and hands the first
 * lesson to the player. setUp logs in the default student before each test. One test taps the
 * study button on the hot video's detail. The other logs in a new user, buys the video through
 * OrderSteps, marks the order paid on the server, and opens the study screen from the orders list
 * and from the order's detail.
 */
package com.torsarex.video

import android.widget.TextView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.torsarex.home.R
import com.torsarex.home.ui.VideoDetailStudyActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.row
import com.torsarex.order.OrderSteps
import androidx.fragment.app.FragmentActivity
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J28: the student who bought 书法笔画精讲 studies it from its detail: chapters, and the first lesson handed to the player; a paid video order's 去学习 opens the same study screen. */
@RunWith(RobolectricTestRunner::class)
class J28StudyVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.login()
    }

    @Test fun boughtVideoOpensStudyAndPlaysFirstLesson() {
        val detail = J27VideoDetailTest.openHotVideo(Steps.startMain(), 1, 1)
        waitFor("the detail") { detail.findViewById<TextView>(R.id.video_title).text.isNotEmpty() }
        // Spaces this tap past the screens' one-tap-a-second guard, since the row tap that opened
        // the detail came just before.
        Steps.settle()
        click(detail.findViewById(R.id.detail_free_btn))
        val next = Steps.nextStarted(detail)
        assertEquals(VideoDetailStudyActivity::class.java.name, next.component!!.className)

        val study = Steps.follow(next)
        val title = study.findViewById<TextView>(R.id.video_study_title)
        waitFor("the study detail") { title.text.isNotEmpty() }
        assertEquals("书法笔画精讲", title.text.toString())
        assertEquals("横与竖", study.findViewById<TextView>(R.id.video_study_lesson).text.toString())
        val player = study.findViewById<AliyunVodPlayerView>(R.id.video_study_player)
        // The STS answer hands the lesson's path to the player stand-in.
        waitFor("the player's source") { player.mediaInfo?.videoId != null }
        // The player receives the lesson's media path as its video id, not a numeric id.
        assertEquals("v502-1.m3u8", player.mediaInfo.videoId)
        assertEquals("横与竖", player.mediaInfo.title)
    }

    @Test fun paidVideoOrderStudiesFromMyOrders() {
        // Replaces the session setUp cached, so this order belongs to a user with no other orders.
        Steps.loginNewUser("13912340028")
        val order = OrderSteps.buyVideo()
        // Only a paid order shows the study action; one order is expected below.
        ApiStub.markOrderPaid(order.orderNo)
        val list = OrderSteps.openOrders(Steps.startMain() as FragmentActivity)
        waitFor("the orders") { (list.adapter?.itemCount ?: 0) == 1 }
        click(row(list, 0).findViewById(com.torsarex.student.R.id.item_order_go_study))
        // No activity is passed, so the intent is read from the application's queue.
        val study = Steps.nextStarted()
        assertEquals(VideoDetailStudyActivity::class.java.name, study.component!!.className)
        assertEquals(502, study.getIntExtra("key video id", -1))

        // The order's detail offers the same.
        click(row(list, 0))
        val detail = Steps.follow(Steps.nextStarted())
        val action = detail.findViewById<TextView>(com.torsarex.student.R.id.order_detail_blue_action)
        // The action's text arrives with the order detail; waiting on it makes sure the tap acts
        // on the loaded detail.
        waitFor("the detail") { action.text.toString() == "去学习" }
        click(action)
        assertEquals(VideoDetailStudyActivity::class.java.name, Steps.nextStarted().component!!.className)
    }
}
