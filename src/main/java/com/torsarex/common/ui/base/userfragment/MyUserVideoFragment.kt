/*
 * Shows the current user's videos of one type in a three-column grid, loading them in pages
 * through VideoViewModel and deleting one on a confirmed long press. initData builds the adapter
 * and its listeners in initLoadMore, then observes the view model's list LiveData, whose results
 * go to initAdapterData. onVisibleChange asks for the first page, and load-more asks for later
 * ones. The page field is shared by all these steps: it holds the last page number the server
 * returned, sets the next request, and decides whether an empty result shows the empty view or
 * only ends paging.
 */
package com.torsarex.common.ui.base.userfragment

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R
import com.torsarex.common.adapter.UserVideoAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.AliyunVideoListBean
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.VideoViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadMoreView
import com.torsarex.common.widget.emptyview.EmptyViewUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyUserVideoFragment() : BaseUIFragment() {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(videoType: Int) : this() { arguments = bundleOf("videoType" to videoType) }
    /**
     * Read again on each access; with the no-arg constructor and no arguments set,
     * requireArguments throws.
     */
    private val videoType get() = requireArguments().getInt("videoType")
    private val videoViewModel: VideoViewModel by lazy {
        ViewModelProvider(this).get(VideoViewModel::class.java)
    }

    /**
     * Changed only by initAdapterData, which copies the server's pageNum, and by the empty view's
     * retry, which resets it to 1.
     */
    private var page: Int = 1

    private var listAdapter: UserVideoAdapter? = null

    override fun initData() {
        super.initData()
        initLoadMore()
        // A failed Result becomes null through getOrNull and is then handled like an empty list.
        videoViewModel.userVideoListLiveData.observe(this, {
            val aliyunVideoListBean = it.getOrNull()
            initAdapterData(aliyunVideoListBean)
        })
    }


    override fun initView() {
        super.initView()
        val mRecMsg = requireView().findViewById<RecyclerView>(R.id.user_dynamic_rec)
        // Only the layout manager is set here; initLoadMore attaches the adapter to the same
        // RecyclerView.
        mRecMsg.layoutManager = GridLayoutManager(context, 3)

    }

    /**
     * For example, pageNum 2 with 10 items is appended and load-more stays open, while 4 items are
     * appended and paging ends.
     */
    private fun initAdapterData(aliyunVideoListBean: AliyunVideoListBean?) {
        aliyunVideoListBean?.let {
            if (aliyunVideoListBean.list.isNullOrEmpty()) {
                noData()
            } else {
                // Taking the server's pageNum makes the next load-more request pageNum + 1.
                page = aliyunVideoListBean.pageNum
                if (page == 1) {
                    listAdapter!!.setList(aliyunVideoListBean.list)
                } else {
                    listAdapter!!.addData(aliyunVideoListBean.list!!)
                }
                // A page holding fewer than 10 items is treated as the last one.
                if (aliyunVideoListBean.list!!.size < 10) {
                    listAdapter!!.loadMoreModule.loadMoreEnd()
                } else {
                    listAdapter!!.loadMoreModule.loadMoreComplete()
                }
            }

        } ?: let {
            noData()
        }
    }

    override fun onVisibleChange(visible: Boolean) {
        super.onVisibleChange(visible)
        // Once page moves past 1, becoming visible no longer reloads; while it is still 1, each
        // return to visible reloads page 1 and setList replaces the list.
        if (visible && page == 1) {
            videoViewModel.refreshUserVideoList(CacheRepository.userId.toInt(), videoType, page)
        }

    }

    private fun initLoadMore() {
        val listData = mutableListOf<ShortVideoBean>()
        listAdapter = UserVideoAdapter(listData)
        listAdapter!!.loadMoreModule.loadMoreView = LoadMoreView()
        //禁止自动加载更多
        listAdapter!!.loadMoreModule.isAutoLoadMore = false
        //当列表不填充满时，不允许加载更多
        listAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        listAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // page is not raised here; it only advances when the response reaches initAdapterData.
            videoViewModel.refreshUserVideoList(CacheRepository.userId.toInt(), videoType, page + 1)
        }
        val mRecMsg = requireView().findViewById<RecyclerView>(R.id.user_dynamic_rec)
        mRecMsg.adapter = listAdapter
        listAdapter!!.setOnItemClickListener { adapter, view, position ->
            AnimationUtil.scaleAnimation(view)
            // The opened screen gets the current page and position plus an array copy of the
            // adapter's aShort list.
            openActivity("/common/UserVideoListActivity") {
                withInt("key user id", CacheRepository.userId.toInt())
                    .withInt("key video type", videoType)
                    .withInt("key video current page", page)
                    .withInt("key video current position", position)
                    .withSerializable("key video list", listAdapter!!.aShort.toTypedArray())
            }
        }
        listAdapter!!.setOnItemLongClickListener { adapter, view, position ->
            XPopup.Builder(context).asConfirm("提示", "是否删除视频？",
                "取消", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // position is the one from the long press, read when the user confirms.
                        val shortVideoBean = adapter.data[position] as ShortVideoBean
                        deleteVideo(shortVideoBean.id, {
                            // The row is removed only after the server reports success.
                            adapter.removeAt(position)
                        }) {
                            ToastUtil.showShort(context, "删除失败")
                        }
                    }
                }, null, false
            ).show()
            // Returning true consumes the long press.
            true
        }
    }

    fun deleteVideo(
        videoId:Int,
        success: () -> Unit,
        fail: () -> Unit
    ) {

        // Each call starts its own scope on the main dispatcher, so success and fail run on the
        // main thread.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            val b = AsyncNetWork.userVideoDeleteNetWork(videoId)
            // A null or false result counts as a failure.
            if (b == true) {
                success()
            } else {
                fail()
            }
        }
    }


    /**
     * The empty view replaces the list only when nothing is loaded yet on page 1; otherwise the
     * items stay and paging ends.
     */
    private fun noData() {
        listAdapter?.let {
            if (page == 1) {
                if (listAdapter!!.aShort.isNullOrEmpty()) {
                    listAdapter!!.setList(null)
                    listAdapter!!.setEmptyView(
                        EmptyViewUtil.getDataView(requireContext(),requireView().findViewById(R.id.user_dynamic_rec), R.mipmap.common_img_no_log, "亲，暂无视频哦~") {
                            // Retry starts over from the first page.
                            page = 1
                            videoViewModel.refreshUserVideoList(CacheRepository.userId.toInt(), videoType, page)
                        }
                    )
                    return
                }
            }
            listAdapter!!.loadMoreModule.loadMoreEnd()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.common_fragment_user_video
    }

}
