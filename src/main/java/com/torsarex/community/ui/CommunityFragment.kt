/*
 * Shows the community post list with pull-to-refresh and load-more, fetching pages of ten through
 * UserTopicViewModel. On start it fills the list from the cached first page, then observes the
 * view model and requests page 1. page records the last page the server answered, and requestPage
 * records the page being asked for. The observer uses requestPage to tell an empty refresh from an
 * exhausted load-more, and only page-1 replies are written back to the cache.
 */
package com.torsarex.community.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.network.Api
import com.torsarex.common.adapter.UserItemMsgAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.JPViewModel
import com.torsarex.common.ui.base.viewmodel.UserTopicViewModel
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import com.torsarex.community.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 社区 tab: every user's posts, 10 a page, newest first; the first page is kept in the cache and
 * shown until the network answers.
 */
class CommunityFragment : BaseUIFragment(), OnRefreshLoadMoreListener {

    private val topicViewModel by lazy { ViewModelProvider(this).get(UserTopicViewModel::class.java) }
    private lateinit var adapter: UserItemMsgAdapter
    /**
     * Holds the last page applied from a reply; onLoadMore asks for the page after it.
     */
    private var page = 1
    /**
     * Set before every request, so the observer knows whether a failed or empty reply belonged to
     * a refresh or to a load-more.
     */
    private var requestPage = 1

    override fun getLayoutId() = R.layout.community_fragment_community

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.community_refresh).setOnRefreshLoadMoreListener(this)
        val rec = requireView().findViewById<RecyclerView>(R.id.community_rec)
        rec.layoutManager = LinearLayoutManager(context)
        adapter = UserItemMsgAdapter(this, arrayListOf(), ViewModelProvider(this).get(JPViewModel::class.java), topicViewModel)
        rec.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // A null cache or a cache without a list leaves the adapter empty until the first reply
        // arrives.
        CacheRepository.getCommunityData()?.list?.let { adapter.setList(it) }
        topicViewModel.listLiveData.observe(this) {
            val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.community_refresh)
            val body = it.getOrNull()
            val data = body?.data
            // Success needs a body, the success code and a non-empty list, so an empty list that
            // comes back with the success code is handled like a failure.
            if (body != null && body.code == Api.API_SUCCESS && data != null && !data.list.isNullOrEmpty()) {
                if (data.pageNum == 1) CacheRepository.cacheCommunityData(data)
                // refreshOrLoadData gets the reply's pageNum and a page size of 10, and its result
                // is stored as page, from which the next load-more is counted.
                page = SmartRefreshUtil.refreshOrLoadData(refresh, adapter, data.list, data.pageNum, 10)
            } else if (requestPage == 1) {
                // Nothing on the first page: a retry view over an empty list.
                refresh.closeHeaderOrFooter()
                adapter.setList(null)
                adapter.setEmptyView(EmptyViewUtil.getDataView(requireContext(), requireView().findViewById(R.id.community_rec)) { refreshData() })
            } else {
                // A failed or empty later page ends load-more and keeps the posts already shown.
                refresh.finishLoadMoreWithNoMoreData()
            }
        }
        refreshData()
    }

    private fun refreshData() {
        // Resetting requestPage to 1 before the call makes the observer treat a failed reply as an
        // empty first page and show the retry view.
        requestPage = 1
        topicViewModel.refreshList(requestPage)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // When page holds 2, this requests 3; page only changes when a reply arrives, so two
        // load-mores fired before an answer both ask for the same page.
        requestPage = page + 1
        topicViewModel.refreshList(requestPage)
    }
}
