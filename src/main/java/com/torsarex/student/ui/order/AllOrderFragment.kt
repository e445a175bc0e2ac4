/*
 * Shows a paged, pull-to-refresh list of orders, passing the "type" argument to the view model on
 * every request. A refresh starts automatically when the page becomes visible with an empty list.
 * Refresh and load-more ask the view model for a page. Results come back through managerLiveData,
 * which fills the adapter and updates page. Taps on rows and child views open detail, payment,
 * score, refund or study screens, chosen by order status, order type and which view was clicked. A
 * status change records its row in tagPosition so orderStatusLiveData can update that same row
 * when the reply arrives.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.torsarex.common.EnumParams
import com.torsarex.common.logic.gson.OrderGson
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadingDialog
import com.torsarex.student.R
import com.torsarex.student.adapter.OrderManagerAdapter
import com.torsarex.student.viewmodel.OrderManagerViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.student_activity_base_rec.*

/**
 *全部订单
 */
class AllOrderFragment() : BaseUIFragment(), OnRefreshLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    // Read from the arguments on each access. requireArguments throws if the no-argument
    // constructor was used and no arguments were ever set.
    private val type get() = requireArguments().getInt("type")
    private val viewModel by lazy { ViewModelProvider(this).get(OrderManagerViewModel::class.java) }
    private lateinit var recAdapter: OrderManagerAdapter
    private val dialog by lazy { LoadingDialog(requireContext()) }
    // Row of the last child click, -1 until one happens. The status observer writes to whatever
    // row this holds when the reply arrives, so a later click moves the target.
    private var tagPosition = -1

    // Last page number shown. onLoadMore asks for page + 1 and onRefresh resets it to 1, so after
    // page 3 a load-more requests 4.
    private var page = 1

    override fun getLayoutId(): Int = R.layout.student_activity_base_rec

    override fun initView() {
        super.initView()
        order_refresh.setOnRefreshLoadMoreListener(this)

        base_rec.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        recAdapter = OrderManagerAdapter(arrayListOf())
        base_rec.adapter = recAdapter
        // Any tap on the row itself opens order detail, keyed by the order id.
        recAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as OrderGson.ListBean
            val params = Bundle()
            params.putInt("key order id", item.id)
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtras(params)
            startActivity(intent)
        }
        recAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as OrderGson.ListBean
            tagPosition = position
            when (view.id) {
                R.id.item_order_status_action -> {
                    val orderInfo = adapter.getItem(position) as OrderGson.ListBean
                    val status = orderInfo.orderStatus
                    // UNDONE, SPLIT and FILL all count as awaiting payment. The payment screen is
                    // then picked by whether the order type is a course or not.
                    if (status == EnumParams.OrderPayStatus.UNDONE.status || status == EnumParams.OrderPayStatus.SPLIT.status
                        || status == EnumParams.OrderPayStatus.FILL.status
                    ) {
                        //代付款
                        if (item.orderType == EnumParams.OrderDetailType.ORGSUBJECT.type) {//课程
                            openActivity("/home/PayOrderActivity") { withInt("key order id", item.id) }
                        }else{//视频
                            openActivity("/home/PayOrderVideoActivity") { withInt("key order id", item.id) }
                        }
                    } else if (status == EnumParams.OrderPayStatus.SURE.status) {
                        //更新为待评价状态
                        dialog.show()
                        // Moves the order to SCORE on the server. The loading dialog stays up
                        // until orderStatusLiveData emits.
                        viewModel.refreshStatus(item.id, EnumParams.OrderPayStatus.SCORE.status)
                    } else if (status == EnumParams.OrderPayStatus.SCORE.status) {
                        val params = Bundle()
                        params.putInt("key order id", item.id)
                        val intent = Intent(context, OrderScoreActivity::class.java)
                        intent.putExtras(params)
                        startActivity(intent)
                    }
                }
                R.id.item_order_info_msg -> {
                    val params = Bundle()
                    params.putInt("key order id", item.id)
                    val intent = Intent(context, OrderRefundDetailActivity::class.java)
                    intent.putExtras(params)
                    startActivity(intent)
                }
                // The study screen is keyed by goodsId, not by the order id.
                R.id.item_order_go_study -> {
                    openActivity("/home/VideoDetailStudyActivity") { withInt("key video id", item.goodsId) }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        //获取订单信息
        viewModel.managerLiveData.observe(this, Observer {
            val result = it.getOrNull()
            // A failed result or an empty list ends both refresh and load-more and marks no more
            // data, so the footer stops requesting further pages.
            if (result != null && !result.list.isNullOrEmpty()) {
                page = result.pageNum
                // The helper's return value replaces pageNum as the current page that the next
                // load-more builds on.
                page = SmartRefreshUtil.refreshOrLoadData(
                    order_refresh, recAdapter,
                    result.list,
                    result.pageNum, result.pageSize
                )
            } else {
                order_refresh.finishRefresh()
                order_refresh.finishLoadMoreWithNoMoreData()
            }
        })

        viewModel.orderStatusLiveData.observe(this, Observer {
            dialog.cancel()
            val result = it.getOrNull()
            // Only a true result changes the row. Both false and failure show a retry toast.
            if (result != null && result) {
                (recAdapter.getItem(tagPosition) as OrderGson.ListBean).orderStatus = EnumParams.OrderPayStatus.SCORE.status
                recAdapter.notifyItemChanged(tagPosition)
            } else {
                ToastUtil.showShort(context, "请重新尝试")
            }
        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        LogUtil.d("--------type=$type------$isVisible----------")
        if (isVisible) {
            // Refresh only when nothing is loaded, so returning to a filled tab keeps its list.
            if (recAdapter.itemCount == 0) {
                order_refresh.autoRefresh()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.refreshOrder(page + 1, type)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page resets before the request so the reply's pageNum restarts the list from the top.
        page = 1
        viewModel.refreshOrder(page, type)
    }
}
