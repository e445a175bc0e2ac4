/*
 * Shows a two-column grid of videos for the id handed to the constructor, with pull-to-refresh and
 * load-more paging. initView builds the grid and adapter and registers the fragment as the refresh
 * and load-more listener. onVisibleChange starts the first refresh when the page shows with an
 * empty list. onRefresh and onLoadMore ask StudyDetailListViewModel for a page, and the observer
 * set in initData feeds each result into the adapter and the refresh layout, keeping page for the
 * next request. adapter is lateinit and set in initView, so initView has to run before
 * onVisibleChange or any result arrives.
 */
package com.torsarex.home.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.LoginManager
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.VideoAdapter
import com.torsarex.home.viewmodel.StudyDetailListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class StudyFragment() : BaseUIFragment(), OnRefreshLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(currentId: Int) : this() { arguments = bundleOf("currentId" to currentId) }
    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and no
     * arguments were set, and a missing key reads as 0.
     */
    private val currentId get() = requireArguments().getInt("currentId")

    private val listViewModel by lazy { ViewModelProvider(this).get(StudyDetailListViewModel::class.java) }
    private lateinit var adapter: VideoAdapter
    /**
     * Holds the page SmartRefreshUtil returns after a load with rows; onRefresh resets it to 1 and
     * onLoadMore asks for one past it.
     */
    private var page = -1

    override fun getLayoutId(): Int = R.layout.home_vp_rec

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.detail_rec).layoutManager = GridLayoutManager(context, 2)
        adapter = VideoAdapter(arrayListOf(), true)
        requireView().findViewById<RecyclerView>(R.id.detail_rec).adapter = adapter
        adapter.setLoginCallBack(object : VideoAdapter.OnLoginCallBack {
            override fun loginCallBack() {
                // The adapter calls this when a logged-out user needs to log in; context!! throws
                // if the fragment is no longer attached.
                LoginManager.processLogin(this@StudyFragment, this@StudyFragment, context!!, null)
            }

        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // Loads only when the page shows with nothing loaded, so returning to a filled page keeps
        // its list; autoRefresh reaches onRefresh through the listener set in initView.
        if(adapter.list.size ==0&& isVisible)
            requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh).autoRefresh()
    }

    override fun initData() {
        super.initData()
        listViewModel.liveData.observe(this) {
            val data = it.getOrNull()
            // A null result, a failed result or an empty list end paging with no more data;
            // during pull-to-refresh a failure only finishes the refresh.
            if (data?.list.isNullOrEmpty()) {
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh)
                if (refreshLayout.isRefreshing) {
                    if (data == null) refreshLayout.finishRefresh(false) else refreshLayout.finishRefreshWithNoMoreData()
                } else refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // The fixed 10 is handed to the util as the page size along with the result's
                // pageNum, and page takes whatever the util returns.
                page = SmartRefreshUtil.refreshOrLoadData(requireView().findViewById<SmartRefreshLayout>(R.id.detail_refresh), adapter, data!!.list, data.pageNum, 10)
            }
        }
    }

    private fun refresh(pg: Int) {
        listViewModel.refreshList(currentId, pg)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refresh(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // An empty or failed result leaves page unchanged, so the next load-more repeats the same
        // request.
        refresh(page + 1)
    }
}
