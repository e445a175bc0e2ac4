/*
 * Activity that plays a user's short videos from BaseVideoListActivity and fills in the
 * data-loading hooks. A refresh with a true status shows the array passed in by the caller,
 * starting at the given page and position. A refresh with a false status reloads from page 1
 * through the view model. Load-more asks for the page after the current one. Every response from
 * userVideoListLiveData goes to initVideoData, and a failed or empty response makes the player
 * show a load failure.
 */
package com.torsarex.common.ui.base.video

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.ui.base.BaseVideoListActivity
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.rxview.RxMoreView

@Route(path = "/common/UserVideoListActivity")
class UserSmallVideoListActivity : BaseVideoListActivity() {

    @JvmField
    @Autowired(name = "key user id")
    var userId = -1

    @JvmField
    @Autowired(name = "key video type")
    var videoType = -1

    @JvmField
    @Autowired(name = "key video list")
    var shortVideo: Array<ShortVideoBean>? = null

    @JvmField
    @Autowired(name = "key video current page")
    var initPage: Int = 1

    @JvmField
    @Autowired(name = "key video current position")
    var initPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.common_activity_video_list_b
    }

    private var loadMore: Boolean = false // 是否加载了更多页

    override fun initData() {
        super.initData()
        videoViewModel.userVideoListLiveData.observe(this) { result ->
            val videoListBean = result.getOrNull()

            // A failed result, a null list and an empty list are all treated the same way, and no
            // data is passed on.
            if (videoListBean == null || videoListBean.list == null || videoListBean.list.isEmpty()) {
                videoPlayer?.loadFailure()
                return@observe
            }

            // Uses the page number returned in the response rather than the page that was
            // requested.
            initVideoData(videoListBean.pageNum, videoListBean.list, -1)
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Compares the clicked view with the back button found by its id, and closes the screen on
        // a match.
        if (v == findViewById<View>(R.id.video_list_back)) {
            finish()
        }
    }

    override fun initView() {
        super.initView()
        videoPlayer = findViewById(R.id.videoListPlayer)
        RxMoreView.setOnClickListeners(this, findViewById(R.id.video_list_back))

        initListener()
    }

    override fun onLoadMoreList() {
        LogUtil.d("----onLoadMoreList----------")
        // If the current page is 2, this asks for page 3.
        videoViewModel.refreshUserVideoList(userId, videoType, page + 1)
    }

    override fun onRefreshList(isStatus: Boolean) {
        LogUtil.d("----onRefreshList----$isStatus------")
        if (isStatus) {
            // With a true status but no array passed in, nothing is shown and no request is made.
            if (shortVideo != null && shortVideo!!.isNotEmpty()) {
                initVideoData(initPage, shortVideo!!.toList(), initPosition)
            }
        } else {
            // Resets the page before the request, so a following load-more asks for page 2.
            page = 1
            videoViewModel.refreshUserVideoList(userId, videoType, page)
        }
    }
}
