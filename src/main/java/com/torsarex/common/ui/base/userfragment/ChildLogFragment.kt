/*
 * Shows one user's log entries as a list that only loads more when scrolled to the end, and lets
 * the profile owner write a new entry or delete one with a long press. Each time the page becomes
 * visible, page is reset to 1 and the view model is asked for the first page. Scrolling to the end
 * asks for page + 1. Every result comes back through the observer set up in initData. mAdapter is
 * lateinit and is only set in initView, so the observer relies on initView having run before the
 * first result arrives.
 */
package com.torsarex.common.ui.base.userfragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.logic.network.Api
import com.torsarex.common.R
import com.torsarex.common.LoginManager
import com.torsarex.common.adapter.DailyAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.DailyGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.UserFragmentViewModel
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChildLogFragment() : BaseUIFragment(), OnLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(userId: String) : this() { arguments = bundleOf("userId" to userId) }
    /**
     * Throws if the arguments are missing or hold no "userId" entry.
     */
    val userId get() = requireArguments().getString("userId")!!

    /**
     * The last page number shown. It is reset to 1 whenever the page becomes visible and is
     * overwritten with whatever SmartRefreshUtil returns.
     */
    private var page = 1
    private lateinit var mAdapter: DailyAdapter
    /**
     * Built on first use and scoped to this fragment.
     */
    private val userViewModel by lazy { ViewModelProvider(this).get(UserFragmentViewModel::class.java) }

    /**
     * Runs on the main dispatcher, so both callbacks can touch the adapter directly. Only an exact
     * true counts as success; false and null both call fail.
     */
    private fun deleteVideo(dailyId: Int, success: () -> Unit, fail: () -> Unit) {
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val result = AsyncNetWork.userDailyDeleteNetWork(dailyId)
            if (result == true) {
                success.invoke()
            } else {
                fail.invoke()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.common_fragment_user_log
    }

    override fun initData() {
        super.initData()
        userViewModel.dailyLiveData.observe(this, Observer { list ->
            val result = list.getOrNull()
            // A failed result, a null payload, a code other than Api.API_SUCCESS, or an empty list
            // all fall through to the no-data path below.
            if (result != null && result.data != null && result.code == Api.API_SUCCESS) {
                if (!result.data.list.isNullOrEmpty()) {
                    // Passes the server's pageNum and a page size of 10. The returned number is
                    // stored in page, so the next load-more asks for that number plus one.
                    page = SmartRefreshUtil.refreshOrLoadData(
                        requireView().findViewById(
                            R.id.student_dynamic_refresh
                        ),
                        mAdapter,
                        result.data.list,
                        result.data.pageNum,
                        10
                    )
                    // Returning here skips the no-more-data call below, so loading more stays
                    // open.
                    return@Observer
                }
            }
            // The empty view replaces the list only on the first page. For example, if page 3
            // comes back empty, the rows already shown stay and only loading more is closed.
            if (page == 1) {
                mAdapter.setList(null)
                mAdapter.setEmptyView(
                    EmptyViewUtil.getDataView(
                        context!!,
                        requireView().findViewById<CustomRecyclerView>(R.id.student_refresh_rec),
                        R.mipmap.common_img_no_log,
                        "亲，你还没发过日志内容，发一个~"
                    ) {
                        // Retrying from the empty view starts again from page 1.
                        page = 1
                        userViewModel.refreshDaily(page, userId)
                    })
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.student_dynamic_refresh)
                .finishLoadMoreWithNoMoreData()
        })
    }


    override fun initView() {
        super.initView()
        requireView().findViewById<LinearLayout>(R.id.daily_layout).visibility =
            View.GONE
        // Only the owner of this profile may write a new log
        if (userId == CacheRepository.userId) {
            requireView().findViewById<RelativeLayout>(R.id.write_daily_lay).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.write_daily_lay)
                .setOnClickListener(this)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.write_daily_lay).visibility =
                View.GONE
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.student_dynamic_refresh)
            .setOnLoadMoreListener(this)
        // Pull-down refresh is off; reloading happens through onVisibleChange and the empty view's
        // retry.
        requireView().findViewById<SmartRefreshLayout>(R.id.student_dynamic_refresh)
            .setEnableRefresh(false)
        requireView().findViewById<CustomRecyclerView>(R.id.student_refresh_rec)
            .isNestedScrollingEnabled = true
        requireView().findViewById<CustomRecyclerView>(R.id.student_refresh_rec)
            .layoutManager =
            StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
        mAdapter = DailyAdapter(ArrayList<DailyGson.ListBean>())
        requireView().findViewById<CustomRecyclerView>(R.id.student_refresh_rec)
            .adapter = mAdapter
        if (userId == CacheRepository.userId) {
            // Long-press delete is offered only when the viewed user is the cached user. The
            // position is captured at the long press and used again once the delete succeeds.
            mAdapter.setOnItemLongClickListener { adapter, view, position ->
                XPopup.Builder(context).dismissOnTouchOutside(false).asConfirm(
                    "提示", "是否删除?", "取消", "确定", object :
                        OnConfirmListener {
                        override fun onConfirm() {
                            deleteVideo(mAdapter.data[position].id, {
                                adapter.removeAt(position)
                            }, {})
                        }
                    }, object : OnCancelListener {
                        override fun onCancel() {

                        }

                    }, false
                ).show()
                false
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The result arrives through the observer in initData, which updates page.
        userViewModel.refreshDaily(page + 1, userId)
    }


    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.write_daily_lay -> {
                // The write page is opened only from inside the checkLogin callback.
                LoginManager.checkLogin {
                    openActivity("/student/WriteDailyActivity")
                }
            }
            else -> {

            }
        }
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        LogUtil.d("---------type=daily-----" + isVisible + "----------")
        if (isVisible) {
            // When both ids are empty, initView showed the write entry because they matched; this
            // hides it again.
            if (CacheRepository.userId.isEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.write_daily_lay).visibility =
                    View.GONE
            }
            // Each time the page becomes visible, the list is reloaded from the first page.
            page = 1
            userViewModel.refreshDaily(page, userId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
