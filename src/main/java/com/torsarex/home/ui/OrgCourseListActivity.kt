/*
 * Lists one organization's courses with pull-to-refresh and load-more, and opens a course's detail
 * page on tap. initData builds the list, attaches the observer and then starts an automatic
 * refresh, so the first result is not missed. Each result goes to SmartRefreshUtil, paged by the
 * server's pageSize, and its return value becomes the current page.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsarex.common.logic.gson.CourseGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.OrgCourseAdapter
import com.torsarex.home.viewmodel.OrgCourseListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.home_activity_org_course_list.*

@Route(path = "/home/OrgCourseListActivity")
class OrgCourseListActivity : BaseUIActivity(), OnRefreshLoadMoreListener {
    private lateinit var adapter: OrgCourseAdapter
    private var page = 1
    private var orgId = -1
    private val viewModel: OrgCourseListViewModel by lazy { ViewModelProvider(this)[OrgCourseListViewModel::class.java] }

    override fun getLayoutId(): Int = R.layout.home_activity_org_course_list

    override fun initView() {
        super.initView()
        course_list_refresh.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        // Falls back to -1 only when the intent or its extras are missing; if extras exist without
        // the key, getInt yields 0.
        val id = intent?.extras?.getInt("key org id") ?: -1
        orgId = id
        course_recycler.layoutManager = LinearLayoutManager(this)
        adapter = OrgCourseAdapter(arrayListOf())
        course_recycler.adapter = adapter
        adapter.setOnItemClickListener { ad, view, position ->
            val bundle = Bundle()
            // The cast assumes the adapter holds CourseGson items; only the course id is passed
            // on.
            val item = ad.getItem(position) as CourseGson
            bundle.putInt("key org course id", item.id)
            startActivity<OrgGoodsDetailActivity>(bundle)
        }
        viewModel.detailLiveData.observe(this, {
            // A failed result, like an empty list, ends the refresh or load-more with no more data.
            it.getOrNull()?.let { list ->
                if (list.list.isNullOrEmpty()) {
                    SmartRefreshUtil.finishWithNoData(course_list_refresh, adapter)
                } else {
                    page = SmartRefreshUtil.refreshOrLoadData(
                        course_list_refresh,
                        adapter,
                        list.list,
                        list.pageNum,
                        list.pageSize
                    )
                }
            } ?: SmartRefreshUtil.finishWithNoData(course_list_refresh, adapter)
        })
        // Runs after observe, so the first page's result reaches the observer; autoRefresh leads
        // to onRefresh, which requests page 1.
        course_list_refresh.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is not changed here, only by the observer from SmartRefreshUtil's return value, so
        // a request that fails leaves the next load-more asking for the same page.
        viewModel.refresh(page + 1, orgId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.refresh(page, orgId)
    }
}
