/*
 * Binds top-level comment rows, each with a nested vertical RecyclerView that gets its own
 * ReviewChildAdapter for replies, and supports load-more through LoadMoreModule. convert fills
 * avatar, name, time, praise state and content from a ReplyGson, then initRecycler wires the
 * nested list. Taps on the praise heart, the row body and reply items go to the single
 * OnChildNodeClick listener. Each click reads holder.adapterPosition when the tap happens, not
 * when the row was bound, so positions stay current after inserts or removals.
 */
package com.torsarex.common.adapter.review

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView

/****
 * 评论适配器
 */
class ReviewAdapter(val id: String, val list: MutableList<ReplyGson>) :
    BaseQuickAdapter<ReplyGson, BaseViewHolder>(R.layout.common_item_review_root, list),
    LoadMoreModule {
    /**
     * Stays null until setOnChildNodeClick is called; until then every tap is dropped by the safe
     * calls.
     */
    private var childNodeClick: OnChildNodeClick? = null
    fun setOnChildNodeClick(childNodeClick: OnChildNodeClick) {
        this.childNodeClick = childNodeClick
    }

    override fun convert(holder: BaseViewHolder, item: ReplyGson) {
        val avatar = holder.getView<RoundedImageView>(R.id.item_review_root_avatar)
        // With no commontUser, an empty URL and an empty name are set so a recycled row doesn't
        // keep the previous commenter.
        if (null != item.commontUser) {
            GlideUtil.glide(
                context,
                avatar,
                BaseParams.getHttpImgUrl(item.commontUser.userHeadImg)
            )

            holder.setText(
                R.id.item_root_user_name,
                item.commontUser.userNickName + ":"
            )
        } else {
            GlideUtil.glide(context, avatar, "")
            holder.setText(R.id.item_root_user_name, "")
        }
        holder.setText(
            R.id.item_root_time,
            TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime)
        )
        holder.setText(R.id.praiseNum_txt, item.praiseNum.toString())
        // isPraise == 1 marks a liked comment; any other value, e.g. 0 or 2, gets the black count
        // and white heart.
        holder.setTextColor(
            R.id.praiseNum_txt,
            ContextCompat.getColor(
                context,
                if (item.isPraise == 1) R.color.color_fa5251 else R.color.colorBlack_33
            )
        )
        holder.setImageResource(
            R.id.item_praise_img,
            if (item.isPraise == 1) R.mipmap.common_icon_heart_red else R.mipmap.common_icon_heart_white
        )
        holder.setText(R.id.item_review_content, item.content)

        val recycler = holder.getView<RecyclerView>(R.id.item_root_rec)
        initRecycler(holder, recycler, item)

        // Visibility is reset to VISIBLE first because rows are recycled; replyNum 0 or negative
        // then hides the reply list.
        recycler.visibility = View.VISIBLE
        if (item.replyNum <= 0) recycler.visibility = View.GONE
        // Only the last row shows the divider: with 5 items, position 4 gets VISIBLE and positions
        // 0–3 get GONE.
        if (holder.adapterPosition == data.size - 1) {
            holder.getView<View>(R.id.root_line_view).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.root_line_view).visibility = View.GONE
        }
        holder.getView<AppCompatImageView>(R.id.item_praise_img).setOnClickListener {
            childNodeClick?.userGood(holder.adapterPosition, item.id)
        }
    }

    /**
     * Runs on every bind, creating a new layout manager and a new ReviewChildAdapter that starts
     * with an empty list. It passes the nested view, this adapter's id and the comment id as a
     * string, so replies are not taken from item here.
     */
    private fun initRecycler(holder: BaseViewHolder, recycler: RecyclerView, item: ReplyGson) {
        recycler.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        val adapter = ReviewChildAdapter(
            recycler,
            id,
            item.id.toString(),
            mutableListOf()
        )
        recycler.adapter = adapter
        // The listener receives the child adapter created in this bind, so it can act on this
        // row's own reply list.
        holder.getView<RelativeLayout>(R.id.item_root_click).setOnClickListener {
            childNodeClick?.itemClick(adapter, holder.adapterPosition, item)
        }

        // The lambda's adapter parameter shadows the outer val and is cast back to
        // ReviewChildAdapter to read the tapped reply's id.
        adapter.setOnItemClickListener { adapter, view, childPosition ->
            childNodeClick?.onChildNodeClick(
                adapter as ReviewChildAdapter,
                holder.adapterPosition,
                childPosition,
                (adapter as ReviewChildAdapter).getItem(childPosition).id
            )
        }
    }

    interface OnChildNodeClick {
        /**
         * 点赞监听
         * position adapter的position
         */
        fun userGood(position: Int, id: Int)

        /**
         * rootPosition is the parent row's position at tap time, childPosition is the index inside
         * the nested list, and id belongs to that reply.
         */
        fun onChildNodeClick(
            adapter: ReviewChildAdapter,
            rootPosition: Int,
            childPosition: Int,
            id: Int
        )

        /**
         * position is the root row's position when the tap happens.
         */
        fun itemClick(adapter: ReviewChildAdapter, position: Int, bean: ReplyGson)
    }
}
