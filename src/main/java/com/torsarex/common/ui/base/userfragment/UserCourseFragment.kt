/*
 * Shows one user's courses in a two-column grid through LineVideoAdapter, with data from a
 * UserCourseListViewModel scoped to this fragment. Each time the page becomes visible it resets to
 * page 1 and fetches again. The userCourseLiveData observer then fills the adapter for page 1 or
 * adds items for later pages. Any failed, unsuccessful or empty answer goes to noData, which shows
 * an empty view with a retry or ends paging.
 */
package com.torsarex.common.ui.base.userfragment

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.torsarex.common.logic.network.Api
import com.torsarex.common.R
import com.torsarex.common.adapter.LineVideoAdapter
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.UserCourseListViewModel
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import kotlinx.android.synthetic.main.common_fragment_user_video.*

class UserCourseFragment() : BaseUIFragment() {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(userId: Int) : this() { arguments = bundleOf("userId" to userId) }
    val userId get() = requireArguments().getInt("userId")


    private val viewModel by lazy {
        ViewModelProvider(this).get(UserCourseListViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_user_video
    }

    override fun initData() {
        super.initData()

        viewModel.userCourseLiveData.observe(this, Observer {
            // An answer counts only if it succeeded, carries the success code and holds at least
            // one item; anything else goes to noData.
            if (it.getOrNull()?.code==Api.API_SUCCESS && it.getOrNull()?.data?.list?.isNotEmpty()==true){
                page=it.getOrThrow().data.pageNum
                if (page == 1) {
                    adapter.setList(it.getOrThrow().data.list)

                }else{
                    adapter.addData(it.getOrThrow().data.list + adapter.list)
                }
            }else{
                noData()
            }
        })
    }

    override fun initView() {
        super.initView()
        user_dynamic_rec.layoutManager= GridLayoutManager(context,2)
        // The observer and noData both use this lateinit adapter, so initView must run before any
        // answer is delivered.
        adapter= LineVideoAdapter(arrayListOf(),true)
        user_dynamic_rec.adapter=adapter
    }
    private var page = 1
    private lateinit var adapter:LineVideoAdapter

    override fun onVisibleChange(visible: Boolean) {
        super.onVisibleChange(visible)
        if (visible){
            // Resetting page here means every return to the page reloads the first page and
            // replaces what was shown.
            page=1
            // The view model takes the user id as text.
            viewModel.refreshCourse(page,userId.toString())
        }
    }

    private fun noData() {
        adapter?.apply {
            // The empty view with a retry is shown only for an empty first page; otherwise paging
            // is ended and the items already shown stay.
            if (page == 1 && list.isNullOrEmpty()) {
                setList(null)
                setEmptyView(
                    EmptyViewUtil.getDataView(
                        this@UserCourseFragment.context!!,
                        user_dynamic_rec,
                        R.mipmap.common_img_no_log,
                        "亲，暂无数据哦~"
                    ) {
                        // The retry always asks for the first page again.
                        page = 1
                        viewModel.refreshCourse(page,userId.toString())
                    }
                )
            } else {
                loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
