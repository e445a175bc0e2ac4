/*
 * Shows a paged list of a user's posts (type 0) or collected items (type 1). refreshData and
 * onLoadMore ask UserFragmentViewModel.refreshDynamic for a page. The result comes back through
 * the dynamicLiveData observer set in initData, which fills the adapter and updates page. Each
 * time the page becomes visible it reloads from page 1. EventBus events either reload after login
 * or patch follow and collect state in the loaded items without a request.
 */
package com.torsarex.student.ui

import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.torsarex.common.logic.network.Api
import com.torsarex.common.adapter.UserItemMsgAdapter
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.event.UserAttentionEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.JPViewModel
import com.torsarex.common.ui.base.viewmodel.UserFragmentViewModel
import com.torsarex.common.ui.base.viewmodel.UserTopicViewModel
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import com.torsarex.student.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.student_activity_rec.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChildDynamicFragment() : BaseUIFragment(), OnLoadMoreListener {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(type: Int, userId: String) : this() { arguments = bundleOf("type" to type, "userId" to userId) }
    /**
     * Read from the arguments on every access, so they are only usable once the arguments exist;
     * the no-argument constructor alone leaves them missing and requireArguments throws.
     */
    private val type get() = requireArguments().getInt("type")
    private val userId get() = requireArguments().getString("userId")!!

    private val userViewModel by lazy {
        ViewModelProvider(this).get(UserFragmentViewModel::class.java)
    }
    /**
     * Page number of the last successful load, 1-based; it moves forward only when a response is
     * handled, never when a request is sent.
     */
    private var page = 1
    /**
     * Set by onVisibleChange and read when a collection is cancelled, to decide whether the item
     * is removed right away.
     */
    private var isShowVisible: Boolean = false //当前frg是否显示
    private lateinit var adapter: UserItemMsgAdapter

    override fun getLayoutId() = R.layout.student_activity_rec

    override fun initView() {
        super.initView()
        daily_layout.visibility = View.GONE
        write_daily_lay.visibility = View.GONE
        student_dynamic_refresh.setOnLoadMoreListener(this)
        student_refresh_rec.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The adapter starts empty and must exist before the observer in initData delivers data,
        // so initView has to run first.
        adapter = UserItemMsgAdapter(this, arrayListOf(), ViewModelProvider(this).get(JPViewModel::class.java), ViewModelProvider(this).get(UserTopicViewModel::class.java))
        student_refresh_rec.adapter = adapter
    }

    override fun initData() {
        super.initData()
        userViewModel.dynamicLiveData.observe(this, {
            val body = it.getOrNull()
            val listDatas = body?.data
            if (body != null && body.code == Api.API_SUCCESS && listDatas != null) {
                val list = listDatas.list
                if (list != null && list.isNotEmpty()) {
                    // The response's pageNum and a page size of 10 go to the helper, and its
                    // returned value becomes page, so the next load-more asks for that value plus
                    // one.
                    page = SmartRefreshUtil.refreshOrLoadData(student_dynamic_refresh, adapter, list, listDatas.pageNum, 10)
                } else {
                    // An empty result on page 1 means the user has nothing, so the list is cleared
                    // and a retry view shown; on later pages load-more ends with no more data.
                    if (page == 1) {
                        adapter.setList(null)
                        if (type == 0) {
                            adapter.setEmptyView(EmptyViewUtil.getDataView(context!!, student_refresh_rec, R.mipmap.common_img_mul_no_collect, "亲，你还没发过动态，发一个~") { refreshData() })
                        } else if (type == 1) {
                            adapter.setEmptyView(EmptyViewUtil.getDataView(context!!, student_refresh_rec, R.mipmap.common_img_mul_no_collect, "亲，你还没收藏其他的内容，收藏一个~") { refreshData() })
                        }
                    } else {
                        student_dynamic_refresh.finishLoadMoreWithNoMoreData()
                    }
                }
                LogUtil.d("--------pg------$page")
            } else {
                // A failed or unsuccessful response on page 1 shows a generic empty view whose
                // retry does nothing; on later pages loading just stops.
                if (page == 1) {
                    adapter.setEmptyView(EmptyViewUtil.getDataView(context!!, student_refresh_rec) {})
                } else {
                    student_dynamic_refresh.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        isShowVisible = isVisible
        LogUtil.d("---------type=$type-----$isVisible----------")
        // Every time the fragment becomes visible, the list is requested again from page 1, so
        // switching tabs always reloads fresh data.
        if (isVisible) {
            refreshData()
        }
    }

    private fun refreshData() {
        page = 1
        userViewModel.refreshDynamic(type, page, userId)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the page after the last one loaded; page is not changed here, so a failed load
        // leaves it where it was.
        userViewModel.refreshDynamic(type, page + 1, userId)
    }


    /**
     * Sticky, so a login event posted before registration is still delivered. It reloads using
     * CacheRepository.userId instead of the userId argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: CommonEvent) {
        LogUtil.d("------event-----studentFragment--")
        when (event.text) {
            "登录成功，刷新当前用户信息" -> {
                page = 1
                userViewModel.refreshDynamic(type, page, CacheRepository.userId)
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UserAttentionEvent) {
        LogUtil.d("------event-----studentFragment----UserAttentionEvent---")
        when (event.text) {
            "关注和取消" -> {
                // Copies the new follow state onto every loaded item by the same author, not just
                // the one clicked, and then redraws the whole list.
                adapter.data.forEach {
                    if (it.authorUserInfo.userId == event.bean.authorUserInfo.userId) {
                        it.authorUserInfo.isFocus = event.bean.authorUserInfo.isFocus
                    }
                }
                adapter.notifyDataSetChanged()
            }
            "收藏和取消" -> {
                if (type == 1) { //我的收藏才有改变
                    // isCollect 0 removes the item only while the page is hidden. A visible page
                    // keeps it until the next reload. Matching with contains depends on the item
                    // class's equals.
                    if (event.bean.isCollect == 0) {
                        if (adapter.data.contains(event.bean)) {
                            if (!isShowVisible) {
                                adapter.remove(event.bean)
                            }
                        }
                    } else if (event.bean.isCollect == 1) {
                        // A newly collected item is put at the top of the list.
                        adapter.addData(0, event.bean)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, so registering is guarded. Unregistering happens only in
        // onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
}
