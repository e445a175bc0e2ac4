/*
 * Shows the user's collected course videos in a two-column grid with pull-to-refresh and
 * load-more. Every request goes through refreshCollectVideoList, and every answer arrives through
 * one collectLiveData observer. That observer picks the first-load path or the refresh/load-more
 * path by the firstLoad flag. currentPage, as returned by SmartRefreshUtil, decides which page
 * load-more asks for. onActivityResult drops one item when a returning screen reports its id with
 * result code 3003.
 */
package com.torsarex.student.ui

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.torsarex.common.ui.base.viewmodel.CollectVideoViewModel
import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.adapter.LineVideoAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyDetailListGson
import com.torsarex.common.logic.gson.VideoGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import com.torsarex.common.widget.emptyview.MulRelativeLayout
import com.torsarex.student.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyLineVideoCollectActivity : BaseUIActivity(), OnRefreshLoadMoreListener {
    private val viewModel: CollectVideoViewModel by lazy {
        ViewModelProvider(this).get(CollectVideoViewModel::class.java)
    }

    lateinit var mAdapter: LineVideoAdapter
    /**
     * Stays true until the status-view callback has filled the adapter, and until then every
     * response goes through showStatusView.
     */
    private var firstLoad = true
    /**
     * Last page number reported by SmartRefreshUtil; load-more requests the page after it.
     */
    private var currentPage = 1
    override fun getLayoutId(): Int {
        return R.layout.common_activity_line_video_collect
    }

    override fun initData() {
        super.initData()
        val videoList = ArrayList<VideoGson>()
        // The adapter holds the list from here on; later updates go through setList, removeAt and
        // SmartRefreshUtil rather than this local.
        mAdapter = LineVideoAdapter(videoList, true)
        findViewById<CustomRecyclerView>(R.id.videoCollectRec)
            .setAdapter(mAdapter)
        viewModel.collectLiveData.observe(this, Observer { collectLine: Result<BaseGson<StudyDetailListGson>>? ->
            val studyDetailListGson = collectLine!!.getOrNull()
            // A null Result throws; a failed Result yields null data, which the branches below
            // treat as no data.
            val listGson = studyDetailListGson?.data
            //第一次加载
            if (firstLoad) {
                MulEmptyUtil.showStatusView(findViewById<MulRelativeLayout>(R.id.line_video_mul),
                    studyDetailListGson,
                    !listGson?.list.isNullOrEmpty()
                ) {
                    mAdapter.setList(listGson?.list)
                    firstLoad = false
                }
            }
            //刷新或者加载更多
            else {
                if (listGson != null && !listGson.list.isNullOrEmpty()) {
                    // 10 is passed as the page size, and the returned page number becomes
                    // currentPage.
                    currentPage = SmartRefreshUtil.refreshOrLoadData(
                        findViewById<SmartRefreshLayout>(R.id.line_video_refresh), mAdapter,
                        listGson.list, listGson.pageNum, 10
                    )
                } else {
                    // An empty or failed later page ends the refresh and stops further load-more
                    // requests.
                    findViewById<SmartRefreshLayout>(R.id.line_video_refresh).finishRefresh().finishLoadMoreWithNoMoreData()
                }
            }
        })
        // Initial load of page 1, answered by the first-load branch above.
        viewModel.refreshCollectVideoList(1, CacheRepository.userId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.refreshCollectVideoList(currentPage + 1, CacheRepository.userId)
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.line_video_refresh).setOnRefreshLoadMoreListener(this)
        findViewById<MulRelativeLayout>(R.id.line_video_mul).setMulRefreshListener(this)
        findViewById<CustomRecyclerView>(R.id.videoCollectRec)
            .setLayoutManager(GridLayoutManager(this, 2))
        findViewById<BaseTitleBar>(R.id.collectBar).setTitleText("收藏课程")
    }

    /**
     * The status view's retry and pull-to-refresh both fetch page 1; once firstLoad is false, the
     * answer goes to the refresh/load-more branch.
     */
    override fun mulRefresh() {
        super.mulRefresh()
        viewModel.refreshCollectVideoList(1, CacheRepository.userId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refreshCollectVideoList(1, CacheRepository.userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        val id = data.getIntExtra("key id", -1)
        // Only result code 3003 with an id other than -1 removes an item; a missing "key id" extra
        // reads as -1 and is ignored.
        if (resultCode == 3003 && id != -1) {
            var removePosition = -1
            // keep the first matching position
            mAdapter.list.forEachIndexed { index: Int, videoListGson: VideoGson ->
                if (removePosition < 0 && videoListGson.id == id) {
                    removePosition = index
                    // This only ends the current lambda call, so iteration continues; the
                    // removePosition check stops later matches from replacing the first.
                    return@forEachIndexed
                }
            }
            if (removePosition >= 0) {
                mAdapter.removeAt(removePosition)
            }
        }
    }
}
