/*
 * Shows the replies under one comment and pages in more of them on demand. A row flagged showMore
 * is a placeholder: when tapped, loadMore fetches the next page, removes the placeholder, appends
 * the new replies and appends the same placeholder again while pages remain. The field page is
 * shared between calls and records the last page number the server reported.
 */
package com.torsarex.common.adapter.video

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.VideoReplyParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 短视频二级评论: the replies under one comment of video id. A row with showMore set stands for
 * replies not loaded yet; tapping it loads the next page of them in its place.
 */
class VideoReplyChildAdapter(
    private val recycler: RecyclerView,
    val id: String,
    private val parentId: String,
    val list: MutableList<ReplyGson>
) : BaseQuickAdapter<ReplyGson, BaseViewHolder>(R.layout.common_item_review_root_child, list) {

    /**
     * Starts at 0, so the first tap requests page 1; after that it holds the last pageNum the
     * server returned.
     */
    private var page = 0

    private fun loadMore(moreRow: ReplyGson) {
        val params = VideoReplyParams()
        params.smallVideoId = id
        params.parentId = parentId
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // Runs on the main dispatcher, so the list edits below happen on the UI thread; the
            // page size is fixed at 10.
            val data = AsyncNetWork.videoReplyListNetWork(page + 1, 10, GsonUtil.toJson(params))
            val index = list.indexOf(moreRow)
            // When data is null the placeholder stays and page is unchanged, so another tap
            // retries the same page.
            if (index >= 0 && data != null) removeAt(index)
            if (data != null && !data.list.isNullOrEmpty()) {
                // Skips replies already in the list, by equals, so rows shown before the fetch are
                // not doubled.
                addData(data.list.filter { !list.contains(it) })
                page = data.pageNum
                // With pages 3, the placeholder returns after pages 1 and 2 and is dropped after
                // page 3; a non-null empty reply also leaves it removed.
                if (data.pageNum < data.pages) addData(moreRow)
            }
            recycler.scrollToPosition(0)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReplyGson) {
        val avatar = holder.getView<RoundedImageView>(R.id.item_review_root_child_avatar)
        if (item.showMore) {
            holder.setText(R.id.item_root_child_user_name, "展开更多回复")
            holder.setText(R.id.item_review_child_content, "")
            holder.setText(R.id.item_root_child_time, "")
            holder.itemView.setOnClickListener { loadMore(item) }
            return
        }
        // Set on every normal bind because a recycled holder may still carry the loadMore listener
        // from an earlier placeholder row.
        holder.itemView.setOnClickListener { setOnItemClick(it, holder.adapterPosition) }
        val user = item.commontUser
        // A missing user gives an empty image path and an empty nickname instead of failing.
        GlideUtil.glide(context, avatar, BaseParams.getHttpImgUrl(user?.userHeadImg ?: ""))
        holder.setText(R.id.item_root_child_user_name, user?.userNickName ?: "")
        holder.setText(R.id.item_root_child_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime))
        holder.setText(R.id.item_review_child_content, item.content)
    }
}
