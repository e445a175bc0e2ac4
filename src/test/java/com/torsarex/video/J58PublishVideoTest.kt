/*
 * Checks the whole path from picking a video to seeing it published. The feed's release button
 * opens a popup whose edit entry starts an editor. The editor asks the system for a video, and the
 * test answers that request with bytes registered on a content URI. The publish screen then
 * composes the video, takes a description, a category and a topic, and starts the upload screen,
 * which finishes when the upload is done. Finally the server's list of the user's videos and the
 * user's own feed are read back and checked against what was sent.
 */
package com.torsarex.video

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aliyun.AliyunMark
import com.torsarex.common.R
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.net.URL

/**
 * J58: from the feed a signed-in user opens the video popup and the editor (SDK stand-in), picks a video; the publish
 * screen the SDK starts by name composes it and takes a title, a category and a topic; the upload screen uploads cover
 * and video and publishes it into the user's list.
 */
@RunWith(RobolectricTestRunner::class)
class J58PublishVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340058")
    }

    /** Taps [view] until the list popup it opens (its list comes from the stand-in) shows [text], then picks it. */
    private fun pick(view: View, text: String) {
        // Matches from every pass are collected here; the first one found is tapped.
        val found = ArrayList<View>()
        waitFor(text) {
            // The popup's list arrives asynchronously, so the view is tapped again on each pass
            // until the latest dialog shows the text. FIND_VIEWS_WITH_TEXT matches text containing
            // it, ignoring case.
            click(view)
            Steps.latestDialog().window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }
        click(found[0])
    }

    @Test fun aPickedVideoIsPublishedIntoTheUsersList() {
        val feed = J56UserVideoFeedTest.openFeed()
        val pager = J56UserVideoFeedTest.pager(feed)
        click(row(pager, 0).findViewById(R.id.item_video_release_lay))
        val popup = Steps.popup()
        // Permissions are granted before the tap so the editor starts without a permission prompt
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(popup.findViewById<View>(R.id.video_edit_lay))
        val editor = Steps.follow(Steps.nextStarted(feed))

        // The system picker answers with a video.
        val picker = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "video/*"), listOf(picker.action, picker.type))
        // 256 bytes with values 0 to 255, wrapping to negative bytes above 127. They are compared
        // byte for byte with the uploaded file below.
        val video = ByteArray(256) { it.toByte() }
        val uri = Uri.parse("content://media/external/video/media/58")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(video))
        // Registering the stream first lets the editor read the URI the result hands back.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        val publish = Steps.follow(Steps.nextStarted(editor))
        assertEquals(AliyunMark.NEXT_ACTIVITY_CLASS_NAME, publish.javaClass.name)
        val send = publish.findViewById<TextView>(R.id.publish_txt)
        // The send button stays disabled until the compose step has finished.
        waitFor("the compose") { send.isEnabled }
        assertEquals("视频合成成功", text(publish.window.decorView, R.id.compose_status_text))

        publish.findViewById<EditText>(R.id.publish_desc).setText("我的作品")
        pick(publish.findViewById(R.id.category_type_lay), "课堂")
        pick(publish.findViewById(R.id.topic_http_txt), "轮滑日记")
        click(send)
        // Back from the upload screen, 发布 can be tapped again.
        Steps.nextStarted(publish)
        Instrumentation().callActivityOnPause(publish)
        Instrumentation().callActivityOnResume(publish)
        assertTrue(send.isEnabled)
        click(send)
        val upload = Steps.follow(Steps.nextStarted(publish))
        // The upload screen finishes itself once the upload and publish are done.
        waitFor("the upload", 10000) { upload.isFinishing }
        assertEquals("发布成功", Steps.toast())

        // Reads page 1, with up to 10 items, of the signed-in user's videos straight from the
        // server.
        val mine = Steps.call { AsyncNetWork.userVideoListNetWork(0, 1, 10, GsonUtil.toJson(IdParams().apply { userId = CacheRepository.userId })) }!!.list
        // The topic and the description are stored together as one text, with the topic first.
        assertEquals(listOf("轮滑日记 我的作品"), mine.map { it.videoDesc })
        // The stored player id is a URL whose content must equal the picked bytes.
        assertArrayEquals(video, URL(mine[0].videoPlayerId).readBytes())
        val myFeed = J56UserVideoFeedTest.openFeed(CacheRepository.userId.toInt())
        assertEquals("轮滑日记 我的作品", text(row(J56UserVideoFeedTest.pager(myFeed), 0), R.id.item_square_title))
    }
}
