/*
 * Lists one user's credit events of a single type in a single-column list with pull-to-refresh and
 * load-more. The user id and type come from intent extras and go with every
 * CreditScoreViewModel.refreshScore call, ten items per page. The scoreLiveData observer feeds the
 * opeEventVos rows, with their pageNum and pageSize, to SmartRefreshUtil. It keeps the page the
 * util returns for the next load-more.
 */
package com.torsarex.home.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.home.R
import com.torsarex.home.adapter.UserEventAdapter
import com.torsarex.home.viewmodel.CreditScoreViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class UserEventListActivity : BaseUIActivity(), OnRefreshLoadMoreListener {

    private val viewModel by lazy { ViewModelProvider(this).get(CreditScoreViewModel::class.java) }
    private lateinit var adapter: UserEventAdapter
    /**
     * Stays 1 when the intent carries no credit type extra.
     */
    private var type = 1
    private var userId = ""
    private var page = 1

    override fun getLayoutId(): Int = R.layout.home_activity_event_rec

    override fun initView() {
        super.initView()
        findViewById<BaseTitleBar>(R.id.event_bar).setTitleText("历史事件")
        findViewById<SmartRefreshLayout>(R.id.event_refresh).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        intent?.extras?.let {
            type = it.getInt("key credit type", 1)
            userId = it.getString("key id", "")
        }
        findViewById<RecyclerView>(R.id.event_rec).layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        adapter = UserEventAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.event_rec).adapter = adapter
        viewModel.scoreLiveData.observe(this) {
            val data = it.getOrNull()
            // An empty, null or failed opeEventVos list ends the refresh and load-more with no
            // more data.
            if (data?.opeEventVos?.list.isNullOrEmpty()) findViewById<SmartRefreshLayout>(R.id.event_refresh).finishRefresh().finishLoadMoreWithNoMoreData()
            else{
                // page only changes when rows arrive, and it takes the util's return value.
                page = SmartRefreshUtil.refreshOrLoadData(
                    findViewById<SmartRefreshLayout>(R.id.event_refresh),
                    adapter,
                    data!!.opeEventVos.list,
                    data.opeEventVos.pageNum,
                    data.opeEventVos.pageSize
                )
            }
        }
        // Runs after the adapter is created and the observer is attached, so the first result can
        // be shown; it reaches onRefresh through the listener set in initView.
        findViewById<SmartRefreshLayout>(R.id.event_refresh).autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // After an empty or failed load page is unchanged, so the same page is requested again.
        viewModel.refreshScore(page + 1, 10, userId, type)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from page 1, whatever was loaded before.
        page = 1
        viewModel.refreshScore(page, 10, userId, type)
    }
}
