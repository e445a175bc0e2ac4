/*
 * Starts loading page 1 as soon as it is built and appends each page the server returns, skipping
 * replies already in list. page stores the last page number the server reported, so load-more asks
 * for the one after it. The RecyclerView passed in is made visible once a non-empty page arrives.
 * Each request runs in a fresh coroutine scope on the main dispatcher.
 */
package com.torsarex.common.adapter.review

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.ReviewParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.LoadMoreView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 二级评论: the replies under one comment of post id, loaded 10 a page from the server (parentId is
 * the comment's id); the list hides while there are none.
 */
class ReviewChildAdapter(
    private val recycler: RecyclerView,
    val id: String,
    private val parentId: String,
    val list: MutableList<ReplyGson>
) : BaseQuickAdapter<ReplyGson, BaseViewHolder>(R.layout.common_item_review_root_child, list),
    LoadMoreModule {

    /**
     * 0 until the first non-empty page, so the first load-more before that also asks for page 1.
     */
    private var page = 0

    init {
        loadMoreModule.loadMoreView = LoadMoreView()
        // Further pages load only when the user taps the load-more view, not on reaching the
        // list's end.
        loadMoreModule.isAutoLoadMore = false
        // The load-more view stays off while the loaded rows don't fill the list.
        loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Asks for the page after the last one the server reported.
        loadMoreModule.setOnLoadMoreListener { refreshList(page + 1) }
        // The constructor fires the first request, so building the adapter already starts network
        // work.
        refreshList(1)
    }

    private fun refreshList(pg: Int) {
        val params = ReviewParams()
        params.dynamicId = id
        params.parentId = parentId
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // 10 replies per request; the JSON body carries dynamicId (the post) and parentId (the
            // comment).
            val data = AsyncNetWork.reviewNetWork(pg, 10, GsonUtil.toJson(params))
            // A null response or an empty page ends load-more; loadMoreEnd(true) also hides the
            // end view.
            if (data != null && !data.list.isNullOrEmpty()) {
                recycler.visibility = View.VISIBLE
                // Replies already in list are dropped by ReplyGson equality, so an overlapping
                // page adds no duplicate rows.
                addData(data.list.filter { !list.contains(it) })
                // Example: pageNum 2 of pages 3 leaves load-more open; pageNum 3 of 3 ends it.
                if (data.pageNum < data.pages) loadMoreModule.loadMoreComplete() else loadMoreModule.loadMoreEnd(true)
                page = data.pageNum
            } else {
                loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReplyGson) {
        val avatar = holder.getView<RoundedImageView>(R.id.item_review_root_child_avatar)
        val user = item.commontUser
        if (user != null) {
            GlideUtil.glide(context, avatar, BaseParams.getHttpImgUrl(user.userHeadImg ?: ""))
            val reply = item.replyUser
            // No replyUser means a direct reply to the comment, shown by the commenter's nickname
            // alone.
            if (reply == null) {
                holder.setText(R.id.item_root_child_user_name, user.userNickName)
            } else {
                // "commenter 回复 replied-to user"
                val name = StringUtil.getSpanBuilder(user.userNickName, ContextCompat.getColor(context, R.color.colorBlack_99))
                    .append(StringUtil.getSpanBuilder(" 回复 ", ContextCompat.getColor(context, R.color.colorBlack_33)))
                    .append(StringUtil.getSpanBuilder(reply.userNickName, ContextCompat.getColor(context, R.color.colorBlack_99)))
                holder.setText(R.id.item_root_child_user_name, name)
            }
        } else {
            // Without a commenter the avatar and name are still reset, so a recycled row does not
            // keep the previous reply's.
            GlideUtil.glide(context, avatar, "")
            holder.setText(R.id.item_root_child_user_name, "")
        }
        holder.setText(R.id.item_root_child_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime))
        holder.setText(R.id.item_review_child_content, item.content)
    }
}
