package com.torsarex.video

import android.widget.TextView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.torsarex.home.R
import com.torsarex.home.ui.VideoDetailStudyActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J28: the student who bought 书法笔画精讲 studies it from its detail: chapters, and the first lesson handed to the player. */
@RunWith(RobolectricTestRunner::class)
class J28StudyVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.login()
    }

    @Test fun boughtVideoOpensStudyAndPlaysFirstLesson() {
        val detail = J27VideoDetailTest.openHotVideo(Steps.startMain(), 1, 1)
        waitFor("the detail") { detail.findViewById<TextView>(R.id.video_title).text.isNotEmpty() }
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
        assertEquals("v502-1.m3u8", player.mediaInfo.videoId)
        assertEquals("横与竖", player.mediaInfo.title)
    }
}
