/*
 * Shows one category's honor items in a three-column grid that grows a page at a time through
 * load-more. Requests go from onVisibleChange or onLoadMore to this fragment's own
 * HonorWallViewModel. The honorLiveData observer stops the load-more spinner and appends the page.
 * The page counter is raised before each request and lowered when the result fails. The first load
 * happens only when the page becomes visible with an empty grid.
 */
package com.torsarex.home.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.LogUtil
import com.torsarex.home.R
import com.torsarex.common.adapter.OrgHonorAdapter
import com.torsarex.home.viewmodel.HonorWallViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.home_vp_rec_honor.*

/**
 * 作品详情图
 */
class HonorFragment() : BaseUIFragment(),
    OnLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(typeId: Int, createTime: String, orgId: Int) : this() { arguments = bundleOf("typeId" to typeId, "createTime" to createTime, "orgId" to orgId) }
    // Each getter reads the arguments again on every access; requireArguments throws if none were
    // set, and createTime throws if its key is missing.
    private val typeId get() = requireArguments().getInt("typeId")
    private val createTime get() = requireArguments().getString("createTime")!!
    private val orgId get() = requireArguments().getInt("orgId")

    private val viewModel by lazy { ViewModelProvider(this).get(HonorWallViewModel::class.java) }
    private var adapter: OrgHonorAdapter? = null
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.home_vp_rec_honor
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is off, so a reload from page 1 only happens through onVisibleChange.
        honor_refresh.setEnableRefresh(false)
        honor_refresh.setEnableLoadMore(true)
        honor_refresh.setOnLoadMoreListener(this)
        initList()
    }

    override fun initData() {
        super.initData()
        viewModel.honorLiveData.observe(this, Observer { result ->
            honor_refresh.finishLoadMore()
            // Example: if the request for page 3 fails, page drops back to 2, the last page that
            // loaded.
            if (result.isFailure) page--
            val honor = result.getOrNull()
            // An empty or failed page adds nothing, so the grid keeps what earlier pages loaded,
            // and a failed page is requested again on the next load-more.
            honor?.list?.takeIf { it.isNotEmpty() }?.let {
                adapter?.addData(it)
            }
        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // A null adapter compares unequal to 0, so nothing loads until initList has run; a grid
        // that already holds items is not reloaded when shown again.
        if (isVisible && adapter?.itemCount == 0) {
            LogUtil.d("honorfragment=$typeId")
            initList()
            page = 1
            viewModel.refreshList(typeId, createTime, 1,orgId)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        viewModel.refreshList(typeId, createTime, page,orgId)
    }

    private fun initList() {
        honor_detail_rec.layoutManager = GridLayoutManager(context, 3)
        adapter = OrgHonorAdapter(mutableListOf())
        honor_detail_rec.adapter = adapter
        honor_detail_rec.setHasFixedSize(true)
        honor_detail_rec.isNestedScrollingEnabled = false
    }
}
