/*
 * Shows one user's videos in a three-column grid, fetched one page at a time through a
 * VideoViewModel scoped to this fragment. Becoming visible asks for the first page, and tapping
 * the load-more footer asks for the next one. Each answer arrives through the
 * userVideoListLiveData observer, which replaces or extends the adapter's items and records the
 * page. That page value is shared by the loader, the result handler, the empty-view retry and the
 * item click.
 */
package com.torsarex.common.ui.base.userfragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsarex.common.R
import com.torsarex.common.adapter.UserVideoAdapter
import com.torsarex.common.logic.gson.AliyunVideoListBean
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.VideoViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.widget.LoadMoreView
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import kotlinx.android.synthetic.main.common_fragment_user_video.*

class OtherUserVideoFragment() : BaseUIFragment() {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(userId: Int, videoType: Int) : this() { arguments = bundleOf("userId" to userId, "videoType" to videoType) }
    // requireArguments throws if the fragment was built with the empty constructor and never given
    // arguments.
    val userId get() = requireArguments().getInt("userId")
    private val videoType get() = requireArguments().getInt("videoType")


    private val videoViewModel by lazy {
        ViewModelProvider(this).get(VideoViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_user_video
    }

    override fun initData() {
        super.initData()
        initLoadMore()
        // A failed result gives null here, so a failure is handled the same way as an empty page.
        videoViewModel.userVideoListLiveData.observe(this, Observer {
            initAdapterData(it.getOrNull())
        })
    }

    override fun initView() {
        super.initView()
        user_dynamic_rec.layoutManager = GridLayoutManager(context,3)
    }

    override fun onVisibleChange(visible: Boolean) {
        super.onVisibleChange(visible)
        // The page check stops a return to this page from reloading once later pages are shown;
        // while still on page 1, each time it becomes visible page 1 is fetched again.
        if (visible&&page==1){
            videoViewModel.refreshUserVideoList(userId,videoType,page)
        }
    }


    // Last page received from the server; it is set only from a response's pageNum, so it stays
    // behind a request still in flight.
    private var page = 1
    private var listAdapter:UserVideoAdapter?=null
    private fun initLoadMore() {
        listAdapter= UserVideoAdapter(ArrayList())
        listAdapter?.apply {
            this.loadMoreModule.loadMoreView= LoadMoreView()
            // With auto-loading off, the next page is requested only when the load-more footer is
            // tapped, and never while the list doesn't fill the screen.
            this.loadMoreModule.isAutoLoadMore=false
            this.loadMoreModule.isEnableLoadMoreIfNotFullPage=false
            // Asks for page+1 without changing page, so a second tap before the answer arrives
            // asks for the same page again.
            loadMoreModule.setOnLoadMoreListener { videoViewModel.refreshUserVideoList(userId,videoType,page+1) }
        }
        var rv= user_dynamic_rec
        rv.adapter=listAdapter

        listAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            AnimationUtil.scaleAnimation(view)

            // The list screen gets the items already loaded plus the page and the tapped position,
            // so it can open at that item and continue paging from there.
            openActivity("/common/UserVideoListActivity") {
                withInt("key user id",userId)
                withInt("key video type",videoType)
                withInt("key video current page",page)
                withInt("key video current position",position)
                withSerializable("key video list",listAdapter!!.aShort.toTypedArray())
            }
        }
    }

    private fun initAdapterData(bean: AliyunVideoListBean?) {
        if (bean == null || bean.list.isNullOrEmpty()) {
            noData()
            return
        }
        // The page comes from the response, not the request: an answer with pageNum 3 sets page to
        // 3, and the next tap asks for 4.
        page = bean.pageNum
        if (page == 1) {
            listAdapter!!.setList(bean.list)
        } else {
            // Only the new page is appended after the items already shown.
            listAdapter!!.addData(bean.list!!)
        }
        // A page with fewer than 10 items ends paging, e.g. 7 items shows the end footer. Exactly
        // 10 items leaves paging open, and the next empty answer then ends it through noData.
        if (bean.list!!.size < 10) {
            listAdapter!!.loadMoreModule.loadMoreEnd(false)
        } else {
            listAdapter!!.loadMoreModule.loadMoreComplete()
        }
    }

    private fun noData() {
        listAdapter?.apply {
            // The empty view with a retry appears only when nothing has been shown yet; an empty
            // or failed later page just ends paging and keeps the items already shown.
            if (page == 1 && aShort.isNullOrEmpty()) {
                setList(null)
                setEmptyView(
                    EmptyViewUtil.getDataView(
                        this@OtherUserVideoFragment.context!!,
                        user_dynamic_rec,
                        R.mipmap.common_img_no_log,
                        "亲，暂无视频哦~"
                    ) {
                        // The retry starts again from the first page.
                        page = 1
                        videoViewModel.refreshUserVideoList(userId,videoType,page)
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
