/*
 * Shows a paged list of organisations with pull-to-refresh, load-more and two filter popups.
 * Refresh and load-more ask TrainSchoolViewModel for a page number. The LiveData observer then
 * either ends paging or hands the rows to SmartRefreshUtil, keeping the page it returns so the
 * next load-more asks for the one after. Tapping a row opens OrgDetailActivity with the org id,
 * but only when the cached login status is true; otherwise the login flow starts instead.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.LoginManager
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import com.torsarex.home.adapter.MechanismAdapter
import com.torsarex.home.viewmodel.TrainSchoolViewModel
import com.torsarex.home.widget.popup.ComplexSortPopupView
import com.torsarex.home.widget.popup.ThreeNodePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OrgListActivity : BaseUIActivity(), OnRefreshLoadMoreListener {

    private val viewModel by lazy { ViewModelProvider(this).get(TrainSchoolViewModel::class.java) }

    /**
     * Starts at -1. onRefresh sets it to 1 before a first-page request, and after each non-empty
     * result it holds what SmartRefreshUtil.refreshOrLoadData returned.
     */
    private var page = -1

    private lateinit var mAdapter: MechanismAdapter

    /**
     * Both popups are built on first click and then kept, so later clicks reopen the same instance
     * with whatever state it holds.
     */
    private var sortPopupView: ComplexSortPopupView? = null
    private var areaPopupView: ThreeNodePopupView? = null

    /**
     * 获取layout资源id,由子类实现
     */
    override fun getLayoutId(): Int {
        return R.layout.home_activity_free_school
    }

    override fun initData() {
        super.initData()
        // The activity itself is the click target for both filter bars; clicks arrive in
        // onMultiClick, which picks the popup by view id.
        RxMoreView.setOnClickListeners(
            this, findViewById<RelativeLayout>(R.id.complex_sort_lay), findViewById<RelativeLayout>(R.id.area_lay)
        )
        // Registered before initList runs, because initList ends with autoRefresh, and that first
        // refresh must reach onRefresh to request page 1.
        findViewById<SmartRefreshLayout>(R.id.school_refresh_lay).setOnRefreshLoadMoreListener(this)
        initList()
        hideSoftInput()
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.school_recycler).layoutManager =
            LinearLayoutManager(this)
        // The adapter starts empty and is assigned before the observer is attached, so the
        // lateinit field is set before any result is handled.
        mAdapter = MechanismAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.school_recycler).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (!CacheRepository.loginStatus()) {
                LoginManager.processLogin(this, this, this, null)
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            // The id goes under "key org id", the same key string OrgTeacherListActivity reads its
            // org id from, so the two must stay identical.
            bundle.putInt("key org id", (adapter.getItem(position) as OrgGson).id)
            val intent = Intent(this, OrgDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        viewModel.liveData.observe(this, Observer {
            val model = it.getOrNull()
            // A failed result, a null list and an empty list are all treated as the end of the
            // data. The refresh ends (as failed for a failed result), the footer switches to
            // no-more-data and page is left unchanged.
            if (model == null || model.list.isNullOrEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.school_refresh_lay).finishRefresh(model != null).finishLoadMoreWithNoMoreData()
                return@Observer
            }
            // Page size is fixed at 10 here, while the teacher list passes the size reported by
            // the response.
            page = SmartRefreshUtil.refreshOrLoadData(
                findViewById(R.id.school_refresh_lay), mAdapter,
                model.list, model.pageNum, 10
            )
        })
        findViewById<SmartRefreshLayout>(R.id.school_refresh_lay).autoRefresh()
    }

    /**
     * 防多次点击事件
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.complex_sort_lay -> showSortPopupView(v)
            R.id.area_lay -> showAreaPopupView(v)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Depends on page having been updated by the observer after the previous result; a result
        // that ended paging leaves page as it was.
        viewModel.refresh(page + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before requesting so the next load-more continues from page 2.
        page = 1
        viewModel.refresh(page)
    }

    private fun showSortPopupView(v: View) {
        if (sortPopupView == null) {
            sortPopupView = XPopup.Builder(this).atView(v)
                .isClickThrough(true).autoOpenSoftInput(true)
                .setPopupCallback(object : SimpleCallback() {
                    // beforeShow and beforeDismiss make the same 180f, 300L rotation call on
                    // sort_pointer_img, so the pointer animates once on opening and once on
                    // closing.
                    override fun beforeShow(popupView: BasePopupView?) {
                        AnimationUtil.rotation(
                            findViewById<AppCompatImageView>(R.id.sort_pointer_img), 180f,
                            300L
                        )
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        AnimationUtil.rotation(
                            findViewById<AppCompatImageView>(R.id.sort_pointer_img), 180f,
                            300L
                        )
                    }
                })
                .asCustom(ComplexSortPopupView(this)) as ComplexSortPopupView
        }
        sortPopupView?.show()
    }

    private fun showAreaPopupView(v: View) {
        if (areaPopupView == null) {
            areaPopupView = XPopup.Builder(this).atView(v)
                .isClickThrough(true).autoOpenSoftInput(true)
                .setPopupCallback(object : SimpleCallback() {
                    // Same pairing as the sort popup, applied to area_pointer_img.
                    override fun beforeShow(popupView: BasePopupView?) {
                        AnimationUtil.rotation(
                            findViewById<AppCompatImageView>(R.id.area_pointer_img), 180f,
                            300L
                        )
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        AnimationUtil.rotation(
                            findViewById<AppCompatImageView>(R.id.area_pointer_img), 180f,
                            300L
                        )
                    }
                })
                .asCustom(ThreeNodePopupView(this)) as ThreeNodePopupView
        }
        areaPopupView?.show()
    }
}
