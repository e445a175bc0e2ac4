/*
 * Shows a bottom popup that lists the top-level comments of the dynamic identified by id_2, and
 * lets the user post a comment, reply to one, or like one. onCreate builds the adapter and click
 * handlers, then initLoadMore fetches page 1 and wires load-more to fetch the following page. Each
 * reply action first records its target in tagRootPosition, tagNodeId and tagChildAdapter, then
 * opens EditPopup. On submit, talkPo posts with tagNodeId as the parent, and showReplyUi inserts
 * the result at the top of either the root list or the recorded child adapter. Network calls run
 * in coroutines on the main dispatcher, and scope holds the most recent list-loading job, which is
 * cancelled on dismiss.
 */
package com.torsarex.common.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.landetia.ui.rec.CustomRecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.adapter.review.ReviewAdapter
import com.torsarex.common.adapter.review.ReviewChildAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ReviewParams
import com.torsarex.common.logic.params.ReviewTalkParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadMoreView
import com.torsarex.common.widget.LoadingDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 一级评论 二级评论弹窗
 */
class ReViewPopup(context: Context,val id_2:String) : BottomPopupView(context) {
    private lateinit var adapter: ReviewAdapter
    private lateinit var tagChildAdapter: ReviewChildAdapter
    /**
     * Adapter position of the root comment being replied to; showReplyUi reads it when the posted
     * reply has a nonzero parentId.
     */
    private var tagRootPosition = -1
    /**
     * Sent as parentId when posting; 0 makes the post a top-level comment.
     */
    private var tagNodeId = 0
    /**
     * Holds only the last job launched by refreshList, so onDismiss does not cancel jobs started
     * by talkPo or talkGoodP.
     */
    private lateinit var scope: Job
    /**
     * pageNum of the last non-empty page received; load-more requests page + 1.
     */
    private var page=0






    override fun onCreate() {
        super.onCreate()
        // The loading layout stays visible until the first response arrives, when refreshList
        // swaps the two visibilities.
        findViewById<RelativeLayout>(R.id.talk_dialog_lay).visibility=View.VISIBLE
        findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).visibility=View.GONE
        val list = mutableListOf<ReplyGson>()
        adapter = ReviewAdapter(id_2, list)
        findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).adapter = adapter
        // Placeholder count, replaced only when a non-empty page arrives.
        findViewById<TextView>(R.id.talk_popup_bottom_title).text="0条评论"
        findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).layoutManager =
            LinearLayoutManager(context)
        initLoadMore()

        //底部点击
        findViewById<RoundTextView>(R.id.talk_bottom_txt).setOnClickListener {
            // The bottom bar always starts a new top-level comment, because tagNodeId 0 becomes
            // parentId "0".
            tagRootPosition = 0
            tagNodeId = 0
            showEdtPopup()
        }

        //一级评论 二级评论点击
        adapter.setOnChildNodeClick(object : ReviewAdapter.OnChildNodeClick {
            override fun itemClick(adapter: ReviewChildAdapter, position: Int, bean: ReplyGson) {
                    // Replying to a root item uses that item's own id as the parent.
                    tagChildAdapter = adapter
                    tagRootPosition = position
                    tagNodeId = bean.id
                    showEdtPopup()
            }

            override fun onChildNodeClick(
                adapter: ReviewChildAdapter,
                rootPosition: Int,
                childPosition: Int,
                id: Int
            ) {
                // Replying inside a child list keeps the child adapter so the new reply can be
                // inserted there.
                tagRootPosition = rootPosition
                tagChildAdapter = adapter
                tagNodeId = id
                showEdtPopup()
            }

            override fun userGood(position: Int, id: Int) {
               talkGoodP(id,position)
            }
        })

        findViewById<ImageView>(R.id.talk_popup_bottom_closed).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        scope.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_talk_bottom
    }

    private fun initLoadMore() {
        //初始化LoadMore
        refreshList(1)
        adapter?.loadMoreModule?.loadMoreView= LoadMoreView()
        // Auto loading is off, so the next page is requested only through the load-more view,
        // whose listener calls refreshList(page + 1).
        adapter?.loadMoreModule?.isAutoLoadMore=false
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage=false
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            refreshList(page + 1)
        }

    }
    /**
     * 加载评论列表
     */
    @SuppressLint("SetTextI18n")
    private fun refreshList(pg: Int) {
        val params= ReviewParams()
        params.dynamicId=id_2
        // parentId "0" asks for top-level comments only, requested 10 per page below.
        params.parentId="0"
        scope = CoroutineScope(Dispatchers.Main + Job()).launch {
            val s = GsonUtil.toJson(params)
            val data = AsyncNetWork.reviewNetWork(pg, 10, s)
            findViewById<RelativeLayout>(R.id.talk_dialog_lay).visibility=View.GONE
            findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).visibility=View.VISIBLE
            // A null or empty response ends load-more without clearing the list, so the title
            // keeps its previous count.
            if (data!=null&&data.list!=null&&data.list.isNotEmpty()){
                findViewById<TextView>(R.id.talk_popup_bottom_title).text = "${data.total}条评论"
                //刷新首页清除数据
                if (data.pageNum==1){
                    adapter.list.clear()
                }
                    adapter.addData(data.list)
                    // Example: pageNum 2 of 5 pages keeps load-more open. pageNum 5 of 5 with
                    // pageSize 10 ends it. When pageNum equals pageSize, a full page keeps it open
                    // and a short page ends it.
                    if (data.pageNum < data.pages) {
                        //表示当前的页码小于总页数
                        adapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        if (data.pageNum == data.pageSize) {
                            if (data.list.size < data.pageSize) {
                                adapter?.loadMoreModule?.loadMoreEnd();
                            } else {
                                //正常加载下一页
                                adapter?.loadMoreModule?.loadMoreComplete()
                            }
                        } else {
                            adapter?.loadMoreModule?.loadMoreEnd();
                        }
                    }
                page=data.pageNum
            }else{
                adapter?.loadMoreModule?.loadMoreEnd()
            }
        }
    }




    private fun showEdtPopup() {
        // Opens the editor with the soft keyboard raised; both popup callbacks do nothing.
        val view = EditPopup(context)
        XPopup.Builder(context)
            .autoOpenSoftInput(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {

                }

                override fun onDismiss(popupView: BasePopupView?) {
                }
            })
            .asCustom(view).show()

        // On submit, the editor is dismissed before the post starts.
        view.setOnClick(object : EditPopup.OnReleaseClick {
            override fun onClick(content: String) {
                view.dismiss()
                talkPo(content)

            }

        })

    }


    /**
     * 发布评论
     */
    private  fun talkPo(content: String) {
        // Each post runs its own job; the loading dialog is cancelled after the request whether or
        // not a result came back.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            val params = ReviewTalkParams()
            params.userId = CacheRepository.getUserId()
            params.dynamicId = id_2
            params.parentId = tagNodeId.toString()
            params.content = content
            val model = AsyncNetWork.reviewTalkNetWork(params)
            if (model != null) {
                showReplyUi(model)
            } else {
                ToastUtil.showShort(context, "请稍后评论")
            }
            loadingDialog.cancel()
        }
    }


    private fun showReplyUi(model: ReplyGson) {
        // The server's parentId decides placement. 0 goes to the top of the root list. Anything
        // else bumps replyNum on the root at tagRootPosition, rebinds that row, and prepends the
        // reply to the child adapter captured on click.
        if (model.parentId == 0) {
            //一级节点
            adapter.addData(0, model)
        } else {
            //二级节点回复数量增加
            val rootData = adapter.getItem(tagRootPosition)
            rootData.replyNum++
            adapter.setData(tagRootPosition, rootData)
            tagChildAdapter.addData(0, model)
        }
    }


    /**
     * 点赞
     */
    private fun talkGoodP(id:Int,position: Int){
        val state: Int
        // The requested state is the inverse of the current isPraise: 1 sends 0 (unlike), anything
        // else sends 1.
        if (adapter.getItem(position).isPraise==1){
            state=0
        }else{
            state=1
        }
        CoroutineScope(Dispatchers.Main + Job()).launch {
            val isSuccess = AsyncNetWork.talkGoodNetWork(id, state)
            // A null or false result leaves the item unchanged. On success the toggle re-reads
            // isPraise, so an item at isPraise 1 and praiseNum 5 becomes 0 and 4.
            if (isSuccess != null&& isSuccess) {
                if (adapter.getItem(position).isPraise==1){
                    adapter.getItem(position).isPraise=0
                    adapter.getItem(position).praiseNum--
                }else{
                    adapter.getItem(position).isPraise=1
                    adapter.getItem(position).praiseNum++
                }
                // Passes the same, now modified item back so that row is rebound.
                adapter.setData(position, adapter.getItem(position))
            }
        }
    }
}
