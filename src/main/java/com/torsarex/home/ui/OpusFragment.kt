/*
 * Shows one category's works for one organization as a two-column staggered grid with
 * pull-to-refresh and load-more. The first time the page is visible with an empty list, it starts
 * a refresh. Refresh and load-more ask the view model for a page. The observer set in initData
 * passes each result to SmartRefreshUtil, and its return value becomes the current page. The page
 * moves forward when a result arrives, not when a request is sent.
 */
package com.torsarex.home.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.OrgOpusListAdapter
import com.torsarex.home.viewmodel.OpusListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.home_vp_rec.*

class OpusFragment() : BaseUIFragment(),
    OnRefreshLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(orgId: Int, categoryId: Int) : this() { arguments = bundleOf("orgId" to orgId, "categoryId" to categoryId) }
    // Read from the arguments on every access; requireArguments throws if the page was created
    // without them.
    private val orgId get() = requireArguments().getInt("orgId")
    private val categoryId get() = requireArguments().getInt("categoryId")
    private lateinit var adapter: OrgOpusListAdapter
    // Page of the last list shown: load-more asks for this plus one, and onRefresh resets it to 1.
    private var page = -1
    // Scoped to this fragment, so each tab keeps its own list state apart from the activity's
    // instance.
    private val listViewModel: OpusListViewModel by lazy { ViewModelProvider(this)[OpusListViewModel::class.java] }
    override fun getLayoutId(): Int = R.layout.home_vp_rec

    override fun initView() {
        super.initView()
        initRecycler()
        detail_refresh.setEnableRefresh(true)
        detail_refresh.setEnableLoadMore(true)
        detail_refresh.setOnRefreshLoadMoreListener(this)
    }

    private fun initRecycler() {
        detail_rec.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = OrgOpusListAdapter(arrayListOf())
        detail_rec.adapter = adapter
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        if (isVisible) {
            // Loads only on a visible tab that has nothing yet, so switching back to a filled tab
            // does not reload it.
            if (adapter.itemCount == 0)
                detail_refresh.autoRefresh()
        }
    }

    override fun initData() {
        super.initData()
        listViewModel.listLiveData.observe(this, {
            // A failed result and an empty page both end the refresh and paging with no more data,
            // so load-more stops until the next refresh; an empty refresh page empties the list.
            it.getOrNull()?.let { list ->
                if (list.list.isNullOrEmpty()) {
                    SmartRefreshUtil.finishWithNoData(detail_refresh, adapter)
                } else {
                    page = SmartRefreshUtil.refreshOrLoadData(detail_refresh, adapter, list.list, list.pageNum, 10)
                }
            } ?: detail_refresh.finishRefresh().finishLoadMoreWithNoMoreData()
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refresh(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refresh(page + 1)
    }

    private fun refresh(pg: Int) {
        listViewModel.refreshList(pg, orgId, categoryId)
    }
}
