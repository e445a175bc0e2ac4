/*
 * Shows the teachers of one organisation in a three-column grid with pull-to-refresh and
 * load-more. The org id read from the intent extras is sent with every page request. The observer
 * either ends paging or merges the rows through SmartRefreshUtil, keeping the returned page for
 * the next load-more. Tapping a photo shows the image through the adapter, and tapping the rest of
 * a teacher item opens the teacher info route behind a login check.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.TeacherGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.OrgTeacherAdapter
import com.torsarex.home.viewmodel.OrgTeacherListViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 机构老师列表
 */
@Route(path = "/home/OrgTeacherListActivity")
class OrgTeacherListActivity : BaseUIActivity(), OnRefreshLoadMoreListener {

    /**
     * Stays -1 only when the intent has no extras; with extras but no "key org id" entry,
     * Bundle.getInt gives 0.
     */
    private var orgId = -1

    private val viewModel by lazy { ViewModelProvider(this).get(OrgTeacherListViewModel::class.java) }
    /**
     * Unlike OrgListActivity this starts at 1, and onRefresh sets it to 1 again before each
     * first-page request.
     */
    private var page = 1
    private lateinit var adapter: OrgTeacherAdapter

    /**
     * 获取layout资源id,由子类实现
     */
    override fun getLayoutId(): Int {
        return R.layout.home_activity_teacher_list
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.teacher_refresh).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        // intent 传参
        intent?.extras?.let {
            orgId = it.getInt("key org id")
        }
        findViewById<RecyclerView>(R.id.teacher_recycler).layoutManager = GridLayoutManager(this, 3)
        adapter = OrgTeacherAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.teacher_recycler).adapter = adapter
        viewModel.detailLiveData.observe(this, Observer { school ->
            val model = school.getOrNull()
            // A failed result, or a result with no items, ends paging by showing no-more-data. On a
            // refresh the existing rows are cleared; on load-more they stay in place.
            if (model == null || model.list.isNullOrEmpty()) {
                SmartRefreshUtil.finishWithNoData(findViewById(R.id.teacher_refresh), adapter)
                return@Observer
            }
            // Page size comes from the response rather than a constant.
            page = SmartRefreshUtil.refreshOrLoadData(
                findViewById(R.id.teacher_refresh), adapter, model.list,
                model.pageNum, model.pageSize
            )
        })
        findViewById<SmartRefreshLayout>(R.id.teacher_refresh).autoRefresh()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_org_teacher_img -> {
                    (adapter as OrgTeacherAdapter).showImgView(
                        adapter.getItem(position).profileImg,
                        view as RoundedImageView
                    )
                }
                R.id.item_teacher_lay -> {
                    CacheRepository.checkLogin(this, this, this) {
                        this.openActivity("/student/TeacherInfoActivity") {
                            // The clicked item's userId is passed under "key teacher id"; the
                            // route is opened only from inside the block given to checkLogin.
                            withInt("key teacher id", (adapter.getItem(position) as TeacherGson).userId)
                        }
                    }
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // orgId travels with each request, so paging stays within the same organisation.
        viewModel.refresh(page + 1, orgId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.refresh(page, orgId)
    }
}
