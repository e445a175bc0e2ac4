/*
 * Plays collected short videos in a swipe list built on BaseVideoListActivity. When opened with a
 * prepared list, onRefreshList(true) shows that list at the given position without a request.
 * Otherwise pages are requested through videoViewModel and come back through collectLiveData into
 * initVideoData. Load-more asks for the page after page.
 */
package com.torsarex.student.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.AliyunVideoListBean
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.ui.base.BaseVideoListActivity
import com.torsarex.common.ui.base.video.ali.second.AlivcVideoPlayView
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R

@Route(path = "/student/CollectListVideoActivity")
class CollectListSmallVideoActivity : BaseVideoListActivity() {
    @JvmField
    @Autowired(name = "key video current page")
    var currentPage = 1

    @JvmField
    @Autowired(name = "key video current position")
    var currentPosition = 0

    @JvmField
    @Autowired(name = "key video list")
    var videoList: Array<ShortVideoBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.student_activity_video_list_player
    }

    override fun initData() {
        super.initData()
        videoViewModel.collectLiveData.observe(this, Observer { result: Result<AliyunVideoListBean>? ->
            val aliyunVideoListBean = result!!.getOrNull()
            // A null Result throws here; a failed Result and an empty list both end in loadFailure
            // on the player.
            if (aliyunVideoListBean != null && !aliyunVideoListBean.list.isNullOrEmpty()) {
                // -1 is passed as the position for fetched pages, unlike the caller-supplied
                // currentPosition used for the prepared list.
                initVideoData(
                    aliyunVideoListBean.pageNum,
                    aliyunVideoListBean.list,
                    -1
                )
            } else {
                if (videoPlayer != null) {
                    videoPlayer!!.loadFailure()
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        videoPlayer = findViewById<AlivcVideoPlayView>(R.id.videoListPlayer)
        RxMoreView.setOnClickListeners(this, findViewById<ImageView>(R.id.video_player_back))
        initListener()
    }

    override fun onLoadMoreList() {
        LogUtil.d("----collect----onLoadMoreList----------")
        videoViewModel.refreshCollectVideoList(page + 1, CacheRepository.userId)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Back is matched by view identity, so other clicks do nothing here after the base class
        // has handled them.
        if (v == findViewById<ImageView>(R.id.video_player_back)) {
            finish()
        }
    }

    override fun onRefreshList(isAutoPlay: Boolean) {
        LogUtil.d("---collect----onRefreshList----" + isAutoPlay + "------")
        if (isAutoPlay) {
            // With auto-play but no list passed in, nothing is loaded.
            if (!videoList.isNullOrEmpty()) {
                initVideoData(
                    currentPage,
                    videoList!!.toList(),
                    currentPosition
                )
            }
        } else {
            // A manual refresh ignores the prepared list and restarts from page 1 of the user's
            // collection.
            page = 1
            videoViewModel.refreshCollectVideoList(page, CacheRepository.userId)
        }
    }
}
