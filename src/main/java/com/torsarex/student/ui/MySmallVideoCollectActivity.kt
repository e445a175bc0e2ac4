/*
 * Shows the current user's collected videos in a three-column grid with pull-to-refresh and
 * paging. initView sets up the title, grid, loading status and refresh listener, while initData
 * attaches the adapter, observes the view model's collect results and asks for the first page.
 * Refresh, retry and load-more each set currentPage and call refreshCollectVideoList with
 * CacheRepository.userId. The observer reads the same currentPage to choose between an empty
 * screen and an end-of-list state.
 */
package com.torsarex.student.ui

import androidx.recyclerview.widget.GridLayoutManager
import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.adapter.UserVideoAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.VideoViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulRelativeLayout
import com.torsarex.student.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

class MySmallVideoCollectActivity: BaseUIActivity(), OnRefreshLoadMoreListener {

    private var adapter: UserVideoAdapter? = null

    /**
     * Created on first use, which is the observer registration in initData.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(VideoViewModel::class.java)
    }

    /**
     * Shared by the request methods, the observer and the item click handler, so it should match
     * the page of the latest request.
     */
    private var currentPage = 1

    // Pull-to-refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        viewModel.refreshCollectVideoList(currentPage, CacheRepository.userId)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_collect
    }

    override fun initData() {
        super.initData()
        setupAdapter()

        viewModel.collectLiveData.observe(this) { result ->
            val aliyunVideoListBean = result.getOrNull()
            // A failed result is treated the same as an empty one, because getOrNull gives null
            // for a failure.
            if (aliyunVideoListBean==null || aliyunVideoListBean.list.isNullOrEmpty()) {
                // For example, an empty page 1 shows NO_DATA, but an empty page 3 hides the status
                // and tells the refresh layout there is nothing more to load.
                if (currentPage==1) {
                    findViewById<MulRelativeLayout>(R.id.collect_mul_lay).showStatus(EnumStatus.NO_DATA)
                } else {
                    findViewById<MulRelativeLayout>(R.id.collect_mul_lay).showStatus(EnumStatus.HIDE)
                    findViewById<SmartRefreshLayout>(R.id.collect_video_refresh_lay).finishLoadMoreWithNoMoreData()
                }
                return@observe
            }
            findViewById<MulRelativeLayout>(R.id.collect_mul_lay).showStatus(EnumStatus.HIDE)
            val layout =
                findViewById<SmartRefreshLayout>(R.id.collect_video_refresh_lay)
            // The list, the server's pageNum and a page size of 10 go to the utility, which
            // updates the adapter and the refresh layout.
            SmartRefreshUtil.refreshOrLoadData(
                layout, adapter!!, aliyunVideoListBean.list, aliyunVideoListBean.pageNum, 10)
        }

        // Requests page 1, and the observer above handles the answer.
        viewModel.refreshCollectVideoList(currentPage, CacheRepository.userId)
    }

    override fun initView() {
        super.initView()
        findViewById<BaseTitleBar>(R.id.collectBar).setTitleText("视频收藏")
        findViewById<CustomRecyclerView>(R.id.collectRec).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<MulRelativeLayout>(R.id.collect_mul_lay).showStatus(EnumStatus.LOADING)
        findViewById<SmartRefreshLayout>(R.id.collect_video_refresh_lay).setOnRefreshLoadMoreListener(this)
    }

    private fun setupAdapter() {
        adapter = UserVideoAdapter(arrayListOf())
        findViewById<CustomRecyclerView>(R.id.collectRec).adapter = adapter
        // currentPage and the adapter's list are read when an item is tapped, so the next screen
        // gets the paging state at that moment.
        adapter!!.setOnItemClickListener { _, view, position ->
            AnimationUtil.scaleAnimation(view)
            openActivity("/student/CollectListVideoActivity") {
                withInt("key video current page", currentPage)
                withInt("key video current position", position)
                withSerializable(
                    "key video list", adapter!!.aShort.toTypedArray() as Serializable
                )
            }
        }
    }

    /**
     * Starts again from page 1, the same way pull-to-refresh does.
     */
    override fun mulRefresh() {
        super.mulRefresh()
        currentPage = 1
        viewModel.refreshCollectVideoList(currentPage, CacheRepository.userId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This asks for the page after currentPage and advances currentPage to it, so the
        // empty-result check above compares against the requested page.
        currentPage++
        viewModel.refreshCollectVideoList(currentPage, CacheRepository.userId)
    }
}
