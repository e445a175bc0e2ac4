/*
 * Binds a video's root comments and nests a child reply list inside each row. Every user action
 * (tapping or long-pressing the root, tapping or long-pressing a child, tapping the praise icon)
 * goes to the one OnChildNodeClick listener set through setOnChildNodeClick. Until it is set,
 * those actions do nothing. The video id given to this adapter is passed on to each child adapter
 * along with its root's id.
 */
package com.torsarex.common.adapter.video

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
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

/**
 * 根评论
 */
class VideoReplyAdapter(
    val id: String,
    val list: MutableList<ReplyGson>
) : BaseQuickAdapter<ReplyGson, BaseViewHolder>(R.layout.common_item_review_root, list),
    LoadMoreModule {

    /**
     * Nullable so rows can bind before a listener exists; every callback is called through ?. and
     * is skipped while this is null.
     */
    private var childNodeClick: OnChildNodeClick? = null

    fun setOnChildNodeClick(childNodeClick: OnChildNodeClick) {
        this.childNodeClick = childNodeClick
    }

    /**
     * Runs from convert on every bind, so each rebind replaces the row's nested layout manager,
     * child adapter and all its listeners.
     */
    private fun initRecycler(holder: BaseViewHolder, view: RecyclerView, item: ReplyGson) {
        view.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        val list = arrayListOf<ReplyGson>()
        // An unexpanded root with replies starts with one placeholder child whose showMore is
        // true; e.g. replyNum 3 with showMore false gives a one-item list, while replyNum 0 gives
        // an empty one.
        if (item.replyNum > 0 && !item.showMore) {
            val bean = ReplyGson()
            bean.showMore = true
            list.add(bean)
        }
        // A fresh list and adapter are built on each bind, so child items held by an earlier
        // adapter for this row are dropped.
        val childAdapter = VideoReplyChildAdapter(view, id, item.id.toString(), list)
        view.adapter = childAdapter
        holder.getView<RelativeLayout>(R.id.item_root_click)
            .setOnClickListener {
                // holder.adapterPosition is read when the click happens, not at bind time, so it
                // reflects inserts or removals above this row.
                childNodeClick?.itemClick(childAdapter, holder.adapterPosition, item)
            }
        holder.getView<RelativeLayout>(R.id.item_root_click).setOnLongClickListener {
            childNodeClick?.itemLongClick(holder.adapterPosition, item)
            // Returning true consumes the long press, so no normal click follows.
            return@setOnLongClickListener true
        }
        // Child taps report the root's position, the child's position and the child item's id; the
        // cast is needed because the library hands back the generic adapter type.
        childAdapter.setOnItemClickListener { adapter, itemView, position ->
            childNodeClick?.onChildNodeClick(
                adapter as VideoReplyChildAdapter,
                holder.adapterPosition,
                position,
                adapter.getItem(position).id
            )
        }
        childAdapter.setOnItemLongClickListener { adapter, itemView, position ->
            childNodeClick?.childLongClick(
                adapter as VideoReplyChildAdapter,
                position,
                adapter.getItem(position)
            )
            return@setOnItemLongClickListener true
        }
    }


    override fun convert(holder: BaseViewHolder, item: ReplyGson) {
        // With no commenting user the avatar gets an empty URL and the name is cleared, so a
        // recycled view does not keep a previous row's user.
        if (item.commontUser != null) {
            val commontUser = item.commontUser
            GlideUtil.glide(
                context,
                holder.getView<RoundedImageView>(R.id.item_review_root_avatar),
                BaseParams.getHttpImgUrl(commontUser!!.userHeadImg)
            )
            holder.setText(R.id.item_root_user_name, commontUser.userNickName + ":")
        } else {
            GlideUtil.glide(context, holder.getView<RoundedImageView>(R.id.item_review_root_avatar), "")
            holder.setText(R.id.item_root_user_name, "")
        }
        holder.setText(
            R.id.item_root_time,
            TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime)
        )
        // Negative praise counts are clamped and written back into the item; e.g. -1 becomes 0
        // before display.
        if (item.praiseNum < 0) {
            item.praiseNum = 0
        }
        holder.setText(R.id.praiseNum_txt, item.praiseNum.toString())
        // isPraise equal to 1 selects the blue icon; any other value, including 0, shows the plain
        // one.
        holder.setImageResource(
            R.id.item_praise_img, if (item.isPraise == 1) {
                R.mipmap.common_icon_great_blue
            } else {
                R.mipmap.common_icon_great
            }
        )
        holder.setText(R.id.item_review_content, item.content)
        initRecycler(holder, holder.getView(R.id.item_root_rec), item)
        // Only the last row shows the root line view; e.g. with 5 roots, position 4 shows it and 0
        // to 3 hide it. Both branches set visibility because views are recycled.
        if (holder.adapterPosition == data.size - 1) {
            holder.getView<View>(R.id.root_line_view).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.root_line_view).visibility = View.GONE
        }
        // The praise tap sends the row's current position and the root comment's id to userGood.
        holder.getView<AppCompatImageView>(R.id.item_praise_img)
            .setOnClickListener { childNodeClick?.userGood(holder.adapterPosition, item.id) }
    }

    /**
     * 点击节点
     */
    interface OnChildNodeClick {

        /**
         * 节点被点击
         */
        fun onChildNodeClick(
            adapter: VideoReplyChildAdapter,
            rootPosition: Int,
            position: Int,
            id: Int
        )

        /**
         * 根节点被点击
         */
        fun itemClick(adapter: VideoReplyChildAdapter, rootPosition: Int, item: ReplyGson)

        /**
         * 点赞被点击
         */
        fun userGood(position: Int, id: Int)

        /**
         * 根节点被长按
         */
        fun itemLongClick(rootPosition: Int, item: ReplyGson)

        /**
         * 子节点被长按
         */
        fun childLongClick(adapter: VideoReplyChildAdapter, position: Int, item: ReplyGson)
    }
}
