/*
 * Shows a paged, pull-to-refresh list of organizations from BindListViewModel, lets the user pick
 * one, and submits a bind request for it. Refresh and load-more callbacks ask the view model for a
 * page, and bindOrgLiveData results go into the adapter and update the page counter. Tapping a row
 * stores the item in tagBean. commitBind reads it to build the request, and the contactLiveData
 * observer later puts it into the SettingActivity extras. commitBind shows the loading dialog that
 * the contact observer closes.
 */
package com.torsarex.student.ui.bind

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BindOrgParams
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadingDialog
import com.torsarex.student.R
import com.torsarex.student.adapter.BindOrgAdapter
import com.torsarex.student.ui.SettingActivity
import com.torsarex.student.viewmodel.BindListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.student_activity_base_rec.*

class BindOrgFragment : BaseUIFragment(), OnRefreshLoadMoreListener {
    private val viewModel by lazy {
        ViewModelProvider(this).get(BindListViewModel::class.java)
    }

    private val dialog by lazy { LoadingDialog(requireContext()) }
    private var mAdapter: BindOrgAdapter? = null
    private var tagBean: OrgGson? = null
    // Current page number. It is reset to 1 on refresh and otherwise set from the return value of
    // refreshOrLoadData, so onLoadMore requests page + 1 (after a refresh to page 1 it asks for
    // page 2).
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.student_activity_base_rec
    }

    override fun initView() {
        super.initView()
        base_rec.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        mAdapter = BindOrgAdapter(mutableListOf())
        base_rec.adapter = mAdapter
        // Keeps the adapter's selectedPosition and tagBean in step, so the highlighted row is the
        // one commitBind submits.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            mAdapter!!.selectedPosition = position
            tagBean = adapter.data[position] as OrgGson
        }

        viewModel.bindOrgLiveData.observe(this, Observer { result ->
            val listData = result.getOrNull()
            if (listData != null && !listData.list.isNullOrEmpty()) {
                page = SmartRefreshUtil.refreshOrLoadData(
                    requireView().findViewById(R.id.order_refresh),
                    mAdapter!!,
                    listData.list,
                    listData.pageNum,
                    listData.pageSize
                )
            } else {
                // A null result or an empty list ends both refresh and load-more and marks that
                // there is no more data, including when the first page returns nothing.
                requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).finishRefresh().finishLoadMoreWithNoMoreData()
            }
        })

        viewModel.contactLiveData.observe(this, Observer { result ->
            dialog.cancel()
            val contact = result.getOrNull()
            if (contact == true) {
                val bundle = Bundle()
                // tagBean is read when the result arrives, so the extras hold whichever row is
                // selected at that moment.
                bundle.putSerializable("key org", tagBean!!)
                startActivity(
                    Intent(
                        context,
                        SettingActivity::class.java
                    ).putExtras(bundle)
                )
            } else {
                ToastUtil.showShort(context, "绑定失败，请重新尝试")
            }
        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // mAdapter is null before initData, and the refresh fires only while the list is empty, so
        // showing the fragment again after data has loaded does not reload it.
        if (isVisible && mAdapter != null && mAdapter!!.data.size == 0) {
            requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).autoRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.refreshOrgList(page + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.refreshOrgList(page)
    }

    fun commitBind() {
        // With no selection, no request is sent and the dialog stays hidden.
        if (tagBean == null) {
            ToastUtil.showShort(context, "请选择绑定机构")
            return
        }

        val params = BindOrgParams()
        params.userId = CacheRepository.getUserId()
        params.orgId = tagBean!!.id.toString()
        dialog.show()
        viewModel.bindContact(params, 1)
    }
}
