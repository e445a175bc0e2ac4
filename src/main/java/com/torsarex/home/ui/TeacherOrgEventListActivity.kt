/*
 * Lists one teacher's events in a single-column list with pull-to-refresh and load-more. The
 * teacher id comes from the launching intent, and each refresh or load-more calls
 * CreditScoreViewModel.refreshScore with ten items per page. The observer on scoreLiveData passes
 * rows to SmartRefreshUtil and stores the page it returns. The rows come from orgTeacherEvent,
 * while pageNum and pageSize come from opeEventVos.
 */
package com.torsarex.home.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.home.R
import com.torsarex.home.adapter.OrgTeacherEventAdapter
import com.torsarex.home.viewmodel.CreditScoreViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TeacherOrgEventListActivity : BaseUIActivity(), OnRefreshLoadMoreListener {

    private val viewModel by lazy { ViewModelProvider(this).get(CreditScoreViewModel::class.java) }
    private lateinit var adapter: OrgTeacherEventAdapter
    /**
     * Never changed in this class, so every request sends 1.
     */
    private var type = 1
    private var userId = ""
    private var page = 1

    override fun getLayoutId(): Int = R.layout.home_activity_event_rec

    override fun initView() {
        super.initView()
        findViewById<BaseTitleBar>(R.id.event_bar).setTitleText("个人事件")
        findViewById<SmartRefreshLayout>(R.id.event_refresh).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        intent?.extras?.let {
            // A missing extra leaves userId empty, and it is still sent with every request.
            userId = it.getString("key teacher id", "")
        }
        findViewById<RecyclerView>(R.id.event_rec).layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapter = OrgTeacherEventAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.event_rec).adapter = adapter
        viewModel.scoreLiveData.observe(this) {

            val data = it.getOrNull()
            if (data?.orgTeacherEvent?.list.isNullOrEmpty()) {
                // Both calls run whichever action was in progress, so an empty or failed result
                // also marks load-more as having no more data.
                findViewById<SmartRefreshLayout>(R.id.event_refresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.event_refresh).finishLoadMoreWithNoMoreData()
            } else {
                // Paging info is taken from opeEventVos
                page = SmartRefreshUtil.refreshOrLoadData(
                    findViewById<SmartRefreshLayout>(R.id.event_refresh),
                    adapter,
                    data!!.orgTeacherEvent.list,
                    data.opeEventVos.pageNum,
                    data.opeEventVos.pageSize
                )
            }
        }
        // Runs after the adapter exists and the observer is attached, so the first result can be
        // shown; it reaches onRefresh through the listener set in initView.
        findViewById<SmartRefreshLayout>(R.id.event_refresh).autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If a load returns nothing, page is not updated and the next load-more asks for the same
        // page again.
        viewModel.refreshScore(page + 1, 10, userId, type)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.refreshScore(page, 10, userId, type)
    }
}
