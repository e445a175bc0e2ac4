/*
 * Shows a bottom sheet for a short video's comments: it loads pages of root comments over the
 * network and lets the user post, reply to, like and delete comments. onCreate builds the adapter,
 * requests the first page and wires the adapter's click callbacks. Those callbacks record the
 * reply target in tagRootPosition, tagNodeId and tagChildAdapter before opening the input popup,
 * and talkPo reads these values when text is submitted. Successful posts and deletions change
 * beanShort.commentNum and publish it through UserVideoEvent. Every network call runs in a new
 * main-thread coroutine, and only the job of the latest list request is kept so that onDismiss can
 * cancel it.
 */
package com.torsarex.common.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landetia.ui.rec.CustomRecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.network.Api
import com.torsarex.common.LoginManager
import com.torsarex.common.R
import com.torsarex.common.adapter.video.VideoReplyAdapter
import com.torsarex.common.adapter.video.VideoReplyChildAdapter
import com.torsarex.common.event.UserVideoEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.VideoReplyParams
import com.torsarex.common.logic.params.VideoTalkParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadMoreView
import com.torsarex.common.widget.LoadingDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class VideoReplyPopup(context: Context, private var beanShort: ShortVideoBean) : BottomPopupView(context) {
    /**
     * Job of the most recent refreshList launch; each call overwrites it, and onDismiss cancels
     * it.
     */
    private lateinit var scope: Job
    private lateinit var rootAdapter: VideoReplyAdapter
    /**
     * Last page number reported by the server, so the next load-more request asks for page + 1.
     */
    private var page = 0
    private var videoId = -1
    /**
     * Root-list position of the comment being replied to, read by showReplyUi to increase that
     * item's replyNum.
     */
    private var tagRootPosition = -1
    /**
     * Id sent as parentId when posting; 0 means a new root comment.
     */
    private var tagNodeId = 0
    /**
     * Child list that receives a new reply. It is assigned only by the item-click and
     * child-node-click callbacks, and it is read only when the server returns a reply with a
     * non-zero parentId.
     */
    private lateinit var tagChildAdapter: VideoReplyChildAdapter
    /**
     * Runs the delete request on the main dispatcher. success receives the response's Int data,
     * while a null model, a non-success code or null data all lead to fail.
     */
    private fun deleteTalk(videoId: Int, id: Int, success: (num: Int) -> Unit, fail: () -> Unit) {
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val model =
                AsyncNetWork.videoReplyDeleteNetWork(
                    videoId,
                    id
                )
            if (model != null && model.code == Api.API_SUCCESS) {
                if (model.data != null) {
                    success.invoke(model.data)
                } else {
                    fail.invoke()
                }
            } else {
                fail.invoke()
            }
        }
    }

    /**
     * Requests page 1 straight away, then sets up manual load-more. Each later load asks for the
     * page after the last one received, so it relies on refreshList having updated page.
     */
    private fun initLoadMore() {
        refreshList(1)
        rootAdapter.loadMoreModule.loadMoreView = LoadMoreView()
        rootAdapter.loadMoreModule.isAutoLoadMore = false
        rootAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        rootAdapter.loadMoreModule.setOnLoadMoreListener {
            refreshList(page + 1)
        }
    }

    /**
     * Fetches one page of root comments (parentId "0") with 10 items per page. Page 1 replaces the
     * list, while later pages are appended.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshList(pg: Int) {
        val params = VideoReplyParams()
        params.smallVideoId = videoId.toString()
        params.parentId = "0"
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val rawJson = GsonUtil.toJson(params)
            val data =
                AsyncNetWork.videoReplyListNetWork(
                    pg,
                    10, rawJson
                )
            // Whatever the result, the loading layout is hidden and the list is shown, so an empty
            // or failed first load still reveals the list.
            findViewById<RelativeLayout>(R.id.talk_dialog_lay).visibility = GONE
            findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).visibility = VISIBLE
            if (data != null) {
                // A null response or an empty list ends load-more without touching the existing
                // items or page.
                if (data.list.isNullOrEmpty()) {
                    rootAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    if (data.pageNum == 1) {
                        rootAdapter.list.clear()
                    }
                    rootAdapter.addData(data.list)
                    // For example, pageNum 2 of 5 pages keeps load-more open, while in the other
                    // branches it is ended or left open depending on pageSize and the number of
                    // items received.
                    if (data.pageNum < data.pages) {
                        rootAdapter.loadMoreModule.loadMoreComplete()
                    } else if (data.pageNum == data.pageSize) {
                        if (data.list.size < data.pageSize) {
                            rootAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            rootAdapter.loadMoreModule.loadMoreComplete()
                        }
                    } else {
                        rootAdapter.loadMoreModule.loadMoreEnd()
                    }
                    this@VideoReplyPopup.page = data.pageNum
                }
            } else {
                rootAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    /**
     * Only the video's owner may delete any comment; any other user may delete only a comment
     * whose commontUser id matches the cached user id. If commontUser is null, nothing happens for
     * a non-owner.
     */
    private fun showDelete(adapter: BaseQuickAdapter<*, *>, position: Int, bean: ReplyGson) {
        if (beanShort.videoUserId.toString() != CacheRepository.userId) {
            if (bean.commontUser == null) {
                return
            }
            if (bean.commontUser.userId.toString() != CacheRepository.userId) {
                return
            }
        }
        val popup =
            XPopup.Builder(context).asConfirm(
                "提示", "是否删除？",
                "取消", "确定",
                OnConfirmListener {
                    deleteTalk(
                        videoId,
                        bean.id,
                        {
                            // Removes the row from the adapter that reported the long click, root
                            // or child, then subtracts the returned count; for example, commentNum
                            // 10 with a result of 3 becomes 7.
                            adapter.removeAt(position)
                            beanShort.commentNum = beanShort.commentNum - it
                            UserVideoEvent.postTalkEvent(beanShort)
                        },
                        {
                            ToastUtil.showShort(context, "删除失败")
                        }
                    )
                },
                null,
                false
            )
        popup.show()
    }

    /**
     * Opens the text input inside the block passed to LoginManager.checkLogin. On submit, the
     * popup closes and talkPo posts the text using the reply target already stored in the fields.
     */
    private fun showEdtPopup(hintText: String) {
        LoginManager.checkLogin {
            val popup = EditPopup(context, hintText)
            val builder = XPopup.Builder(context)
            builder.autoOpenSoftInput(true)
            builder.setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                }

                override fun onDismiss(popupView: BasePopupView?) {
                }
            })
            builder.asCustom(popup)
            popup.show()
            // The submit listener is attached after show(), and it is the only route from the
            // input popup to talkPo.
            popup.setOnClick(object : EditPopup.OnReleaseClick {
                override fun onClick(content: String) {
                    popup.dismiss()
                    talkPo(content)
                }
            })
        }
    }

    /**
     * Applies a comment the server accepted: the count in the title goes up by one, and the
     * video's commentNum is increased and published.
     */
    @SuppressLint("SetTextI18n")
    private fun showReplyUi(gsonSingle: ReplyGson) {
        // Parses the title's current text as an integer, so for example "5" becomes "6".
        findViewById<TextView>(R.id.talk_popup_bottom_title).text =
            (findViewById<TextView>(R.id.talk_popup_bottom_title).text.toString().toInt() + 1).toString()
        beanShort.commentNum = beanShort.commentNum + 1
        UserVideoEvent.postTalkEvent(beanShort)
        // The server's parentId decides where the item goes: 0 puts it at the top of the root list
        // and scrolls there; otherwise it goes first in tagChildAdapter and raises the replyNum of
        // the root item at tagRootPosition.
        if (gsonSingle.parentId == 0) {
            //父节点刷新
            gsonSingle.showMore = true
            rootAdapter.addData(0, gsonSingle)
            findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).scrollToPosition(0)
        } else {
            val item = rootAdapter.getItem(tagRootPosition)
            item.replyNum = item.replyNum + 1
            tagChildAdapter.addData(0, gsonSingle)
        }
    }

    /**
     * Sends 0 to remove a like when isPraise is 1, and 1 otherwise. Only a true response flips
     * isPraise and adjusts praiseNum by one, after which setData redraws that row.
     */
    private fun talkGoodP(id: Int, position: Int) {
        val state = if (rootAdapter.getItem(position).isPraise == 1) 0 else 1
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val gsonFollow =
                AsyncNetWork.videoReplyLikeNetWork(id, state)
            //根评论
            if (gsonFollow != null && gsonFollow) {
                if (rootAdapter.getItem(position).isPraise == 1) {
                    rootAdapter.getItem(position).isPraise = 0
                    val item = rootAdapter.getItem(position)
                    item.praiseNum = item.praiseNum - 1
                } else {
                    rootAdapter.getItem(position).isPraise = 1
                    val item = rootAdapter.getItem(position)
                    item.praiseNum = item.praiseNum + 1
                }
                rootAdapter.setData(position, rootAdapter.getItem(position))
            }
        }
    }

    /**
     * Shows a loading dialog while posting, with tagNodeId as parentId. A null result shows a
     * toast instead of updating the list, and the dialog is cancelled afterwards in both cases.
     */
    private fun talkPo(content: String) {
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val mDialog = LoadingDialog(context)
            mDialog.show()
            val params = VideoTalkParams()
            params.userId = CacheRepository.userId
            params.smallVideoId = videoId.toString()
            params.parentId = tagNodeId.toString()
            params.content = content
            val gsonSingle = AsyncNetWork.videoTalkNetWork(params)
            if (gsonSingle != null) {
                showReplyUi(gsonSingle)
            } else {
                ToastUtil.showShort(context, "请稍后评论")
            }
            mDialog.cancel()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_talk_bottom
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // The loading layout stays visible and the list stays hidden until refreshList gets its
        // first response.
        findViewById<RelativeLayout>(R.id.talk_dialog_lay).visibility = VISIBLE
        findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).visibility = GONE
        // videoId must be set before the adapter is created and before initLoadMore, because both
        // the adapter and the first request use it.
        videoId = beanShort.id
        rootAdapter = VideoReplyAdapter(videoId.toString(), mutableListOf())
        findViewById<RecyclerView>(R.id.talk_popup_bottom_rec).adapter = rootAdapter
        findViewById<TextView>(R.id.talk_popup_bottom_title).visibility = View.GONE
        findViewById<TextView>(R.id.talk_popup_bottom_type).text = "评论回复"
        findViewById<CustomRecyclerView>(R.id.talk_popup_bottom_rec).layoutManager =
            LinearLayoutManager(context)
        // Must come after rootAdapter is assigned, since initLoadMore and refreshList access that
        // lateinit field.
        initLoadMore()
        findViewById<RoundTextView>(R.id.talk_bottom_txt).setOnClickListener {
            //输入按钮
            tagRootPosition = 0
            tagNodeId = 0
            showEdtPopup("")
        }
        rootAdapter.setOnChildNodeClick(object : VideoReplyAdapter.OnChildNodeClick {
            override fun childLongClick(adapter: VideoReplyChildAdapter, position: Int, bean: ReplyGson) {
                showDelete(adapter, position, bean)
            }

            // Replying to a root comment: the server's reply will be added to this item's child
            // adapter, and the hint uses the root item's nickname.
            override fun itemClick(adapter: VideoReplyChildAdapter, position: Int, bean: ReplyGson) {
                tagChildAdapter = adapter
                tagRootPosition = position
                tagNodeId = bean.id
                showEdtPopup("回复 ${rootAdapter.data[position].commontUser.userNickName}:")
            }

            override fun itemLongClick(position: Int, bean: ReplyGson) {
                showDelete(rootAdapter, position, bean)
            }

            // Replying inside a child list: the target id is the child's, and the hint uses the
            // nickname of the child at childPosition.
            override fun onChildNodeClick(adapter: VideoReplyChildAdapter, position: Int, childPosition: Int, id: Int) {
                tagRootPosition = position
                tagChildAdapter = adapter
                tagNodeId = id
                showEdtPopup("回复 ${adapter.data[childPosition].commontUser.userNickName}:")
            }

            override fun userGood(position: Int, id: Int) {
                LoginManager.checkLogin {
                    talkGoodP(id, position)
                }
            }
        })
        findViewById<ImageView>(R.id.talk_popup_bottom_closed).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels only the last list request; delete, like and post coroutines run in their own
        // scopes.
        scope.cancel()
    }

}
