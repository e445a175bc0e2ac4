/*
 * Full-screen video player screen. initView configures the GSY player from the intent extras, and
 * the lifecycle callbacks pause, resume and release it in step with the activity.
 */
package com.torsarex.common.ui.base.video

import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.ARouterPath
import com.torsarex.common.R
import com.torsarex.common.ui.base.BaseUIActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 视频播放: plays the URL handed in ("key video url", titled by "key video title") full screen.
 */
@Route(path = ARouterPath.Common.ACTIVITY_URL_GSY_VIDEO)
class GSYVideoActivity : BaseUIActivity() {

    private val player by lazy { findViewById<StandardGSYVideoPlayer>(R.id.gsy_video_player) }

    override fun getLayoutId(): Int = R.layout.common_activity_gsy_video

    override fun initView() {
        super.initView()
        // Missing extras become empty strings; the video streams without being cached to a file.
        GSYVideoOptionBuilder()
            .setUrl(intent.getStringExtra("key video url") ?: "")
            .setVideoTitle(intent.getStringExtra("key video title") ?: "")
            .setCacheWithPlay(false)
            .build(player)
        // The player's own back button runs the same back handling, so it also leaves full screen
        // before it closes the screen.
        player.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onPause() {
        player.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        player.currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun onBackPressed() {
        // When the player is in window full screen, back only leaves full screen and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy(), once the activity has already stopped.
        player.currentPlayer.release()
    }
}
