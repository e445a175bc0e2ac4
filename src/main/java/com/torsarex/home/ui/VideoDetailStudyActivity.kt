/*
 * Plays a bought video course. The chapter tree comes from VideoStudyViewModel, keyed by the video
 * id in the intent, and lessons play through the player that BaseVideoActivity drives. initView
 * binds the player view, the tree adapter and the status layout; initData reads the id, observes
 * the study list and requests it. When a detail arrives, the groups become FirstNode rows with
 * SecondNode children, only the first chapter is expanded, and the first lesson starts. Every
 * tapped child goes through play, which sets the lesson label and calls refreshVideoSts with that
 * lesson's name and path.
 */
package com.torsarex.home.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.torsarex.common.ARouterPath
import com.torsarex.common.adapter.tree.NodeTreeAdapter
import com.torsarex.common.adapter.tree.entity.FirstNode
import com.torsarex.common.adapter.tree.entity.SecondNode
import com.torsarex.common.ui.base.BaseVideoActivity
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import com.torsarex.common.widget.emptyview.MulLinearLayout
import com.torsarex.home.R
import com.torsarex.home.viewmodel.VideoStudyViewModel

/**
 * 视频学习: a bought video course, its chapters and the player; a tapped lesson plays through the
 * Aliyun player with STS credentials, the first lesson plays on opening.
 */
@Route(path = ARouterPath.Home.ACTIVITY_URL_LINE_VIDEO_LIST)
class VideoDetailStudyActivity : BaseVideoActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(VideoStudyViewModel::class.java) }
    private val adapter = NodeTreeAdapter()
    /**
     * Stays -1 until initData reads the extra. It also stays -1 when "key video id" is absent, and
     * that value is still sent with the request.
     */
    private var videoId = -1

    override fun getLayoutId(): Int = R.layout.home_activity_video_study

    override fun initView() {
        super.initView()
        // Points the base class's player field at this layout's player view before any lesson can
        // be played.
        mAliyunVodPlayerView = findViewById<AliyunVodPlayerView>(R.id.video_study_player)
        val rec = findViewById<RecyclerView>(R.id.video_study_rec)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = adapter
        // Every child tap goes through play, the same path the automatic first lesson takes.
        adapter.setChildClick { node -> play(node) }
        val mul = findViewById<MulLinearLayout>(R.id.video_study_mul)
        mul.setTitleBarTitle("视频学习")
        mul.setTitleBarVisible(View.VISIBLE)
        mul.setMulRefreshListener(this)
        mul.showStatus(EnumStatus.LOADING)
    }

    override fun initData() {
        super.initData()
        videoId = intent.getIntExtra("key video id", -1)
        viewModel.studyListLiveData.observe(this) {
            val body = it.getOrNull()
            val detail = body?.data
            // The flag is true whenever data is non-null, even when it holds no chapters.
            MulEmptyUtil.showStatusView(findViewById<MulLinearLayout>(R.id.video_study_mul), body, detail != null) {
                findViewById<TextView>(R.id.video_study_title).text = detail!!.videoName
                val chapters = mutableListOf<BaseNode>()
                detail.videoLists?.forEachIndexed { index, group ->
                    val children = mutableListOf<BaseNode>()
                    // A group whose videoLists is null still becomes a chapter, just one without
                    // children.
                    group.videoLists?.forEach { lesson -> children.add(SecondNode(lesson)) }
                    // Example: three groups give three FirstNode rows, with only the first
                    // expanded.
                    chapters.add(FirstNode(children, group).apply { isExpanded = index == 0 })
                }
                adapter.setList(chapters)
                // The first lesson of the first chapter starts on opening.
                detail.videoLists?.firstOrNull()?.videoLists?.firstOrNull()?.let { play(SecondNode(it)) }
            }
        }
        viewModel.refreshStudyList(videoId)
    }

    private fun play(node: SecondNode) {
        findViewById<TextView>(R.id.video_study_lesson).text = node.data.videoName
        // The lesson's name and path are handed to the base class's STS-based playback.
        refreshVideoSts(node.data.videoName, node.data.videoPath)
    }

    override fun mulRefresh() {
        super.mulRefresh()
        // A refresh rebuilds the whole tree, so the first lesson starts playing again.
        viewModel.refreshStudyList(videoId)
    }
}
