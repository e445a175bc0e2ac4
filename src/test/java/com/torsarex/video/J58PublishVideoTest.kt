package com.torsarex.video

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.aliyun.AliyunMark
import com.aliyun.svideo.editor.EditorMediaActivity
import com.torsarex.common.R
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.logic.params.VideoParams
import com.torsarex.common.ui.base.video.UploadActivity
import com.torsarex.common.util.GsonUtil
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J58: from the feed a signed-in user opens the video popup and the editor (SDK stand-in); the publish screen the SDK
 * starts by name composes through the stand-in, which has no engine, and the upload screen stops where the cloud isn't there.
 */
@RunWith(RobolectricTestRunner::class)
class J58PublishVideoTest {
    @Before fun setUp() {
        ApiStub.start()
        Steps.loginNewUser("13912340058")
    }

    @Test fun releaseOpensTheEditorAndPublishReportsTheCompose() {
        val feed = J56UserVideoFeedTest.openFeed()
        val pager = J56UserVideoFeedTest.pager(feed)
        waitFor("the feed") { itemCount(pager) == 1 }
        click(row(pager, 0).findViewById(R.id.item_video_release_lay))
        val popup = Steps.popup()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(popup.findViewById<View>(R.id.video_edit_lay))
        assertEquals(EditorMediaActivity::class.java.name, Steps.nextStarted(feed).component!!.className)

        // The editor hands its project to the class AliyunMark names.
        val project = File.createTempFile("project", ".json").apply { writeText("{}") }
        val publish = Steps.follow(Intent().setClassName(RuntimeEnvironment.getApplication(), AliyunMark.NEXT_ACTIVITY_CLASS_NAME)
            .putExtra("project_json_path", project.path))
        waitFor("the compose answer") { publish.findViewById<TextView>(R.id.compose_status_text).text.toString() == "视频合成失败" }
    }

    @Test fun uploadPublishesTheVideoIntoTheUsersList() {
        // What PublishActivity hands over after a compose: the cover, the composed video, the form and description.
        val cover = File.createTempFile("cover", ".jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        val video = File.createTempFile("compose", ".mp4").apply { writeBytes(ByteArray(256) { 2 }) }
        val params = VideoParams().apply { videoDesc = "我的作品"; videoType = "1"; videoCategoryId = "1"; videoLocation = "北京" }
        val upload = Steps.start(UploadActivity::class.java, Intent(RuntimeEnvironment.getApplication(), UploadActivity::class.java)
            .putExtra("video upload params", params).putExtra("video_path", video.path)
            .putExtra("video_thumbnail", cover.path).putExtra("video_desc", "我的作品"))
        waitFor("the upload", 10000) { upload.isFinishing }
        assertEquals("发布成功", Steps.toast())

        val mine = Steps.call { AsyncNetWork.userVideoListNetWork(1, 1, 10, GsonUtil.toJson(IdParams().apply { userId = CacheRepository.userId })) }
        assertEquals(listOf("我的作品"), mine!!.list.map { it.videoDesc })
    }
}
