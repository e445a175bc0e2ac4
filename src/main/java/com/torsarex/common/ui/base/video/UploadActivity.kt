/*
 * Runs a three-step publish and shows progress text: it uploads the cover image, then the video
 * file, then releases the video record carrying both results. Each step starts only from the
 * previous step's success: upload() hands the cover path to uploadVideo(), which fills params and
 * calls the release. Any failure shows its message and the retry text, and a retry always restarts
 * at the cover upload.
 */
package com.torsarex.common.ui.base.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torsarex.common.R
import com.torsarex.common.interfac.UploadCallBack
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.VideoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.common.util.glide.GlideUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 视频上传: uploads the cover and the composed video handed over by PublishActivity, then
 * publishes the video with its description, form, category and place; a failed step can be retried.
 */
class UploadActivity : BaseUIActivity() {

    /**
     * Filled in initData; the cover path and the video id are written into it just before the
     * release.
     */
    private lateinit var params: VideoParams
    private var videoPath = ""
    private var thumbnail = ""

    override fun getLayoutId(): Int = R.layout.common_activity_upload

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.upload_retry_txt).setOnClickListener { upload() }
    }

    override fun initData() {
        super.initData()
        // With no extra, a blank VideoParams is published.
        params = intent.getSerializableExtra("video upload params") as VideoParams? ?: VideoParams()
        videoPath = intent.getStringExtra("video_path") ?: ""
        thumbnail = intent.getStringExtra("video_thumbnail") ?: ""
        findViewById<TextView>(R.id.upload_desc_txt).text = intent.getStringExtra("video_desc") ?: ""
        GlideUtil.glide(this, findViewById<ImageView>(R.id.upload_cover_img), thumbnail)
        upload()
    }

    private fun upload() {
        val status = findViewById<TextView>(R.id.upload_status_txt)
        val retry = findViewById<TextView>(R.id.upload_retry_txt)
        // Hidden again on each attempt and shown only by a failure callback or branch.
        retry.visibility = View.GONE
        Repository.upLoadImage(listOf(thumbnail), object : UploadCallBack {
            override fun before() {
                status.text = "正在上传封面"
            }

            override fun success(path: String) {
                uploadVideo(path)
            }

            override fun fail(msg: String) {
                status.text = "封面上传失败"
                retry.visibility = View.VISIBLE
            }
        })
    }

    private fun uploadVideo(cover: String) {
        val status = findViewById<TextView>(R.id.upload_status_txt)
        val retry = findViewById<TextView>(R.id.upload_retry_txt)
        status.text = "正在上传视频"
        // Launched on Dispatchers.Main, so the status and retry views can be changed directly from
        // inside the block.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            val video = AsyncNetWork.imgUploadNetWork(
                Repository.videoPath(videoPath, RsaUtilHelper.encode("UPLOAD_SIGN_PLACEHOLDER"))
            )
            // A null or empty id counts as a failed upload, and the release is skipped.
            if (video.isNullOrEmpty()) {
                status.text = "视频上传失败"
                retry.visibility = View.VISIBLE
                return@launch
            }
            params.videoImg = cover
            params.videoPlayerId = video
            status.text = "正在发布"
            // Compared with true so that a null result also counts as a failure.
            if (AsyncNetWork.videoReleaseNetWork(params) == true) {
                ToastUtil.showShort(this@UploadActivity, "发布成功")
                finish()
            } else {
                status.text = "发布失败"
                retry.visibility = View.VISIBLE
            }
        }
    }
}
