/*
 * Vertical paged video feed with a single player that moves between pages. A RecyclerView snaps
 * one item per page inside a pull-to-refresh layout. When scrolling settles, select() moves the
 * player into the fully visible item's holder and feeds it that item's video id together with the
 * STS credentials. currentPosition is the page playing now; setData and onResume reset it to -1 so
 * the same page can be selected again. The host sets the listener and the credentials, then
 * answers onRefresh with setData and onLoadMore with addMoreData or loadFailure.
 */
package com.torsarex.common.ui.base.video.ali.second

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.base.bean.AliyunSts
import com.aliyun.player.source.VidSts
import com.torsarex.common.adapter.video.player.LittleVideoListAdapter
import com.torsarex.common.logic.gson.ShortVideoBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Vertical one-video-a-page feed: pull down to reload, reach the end to load more; the page in view
 * plays in one shared Aliyun player, fed with the STS credentials given by setStsInfo.
 */
class AlivcVideoListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnRefreshDataListener {
        fun onRefresh()
        fun onLoadMore()
    }

    val adapter = LittleVideoListAdapter(context)
    private val refreshLayout = SmartRefreshLayout(context)
    private val recycler = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val player = AliyunVodPlayerView(context)
    private var sts: AliyunSts.CredentialsBean? = null
    private var listener: OnRefreshDataListener? = null
    /**
     * -1 means no page is selected.
     */
    private var currentPosition = -1

    init {
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // Snapping stops each fling on one item, so once idle one item is normally fully visible;
        // if none is, the position is -1 and select ignores it.
        PagerSnapHelper().attachToRecyclerView(recycler)
        refreshLayout.addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        refreshLayout.setOnRefreshListener { listener?.onRefresh() }
        refreshLayout.setOnLoadMoreListener { listener?.onLoadMore() }
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Auto-play starts a video as soon as setVidSts hands the player a source.
        player.setAutoPlay(true)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select(layoutManager.findFirstCompletelyVisibleItemPosition())
            }
        })
    }

    fun setOnRefreshDataListener(listener: OnRefreshDataListener) {
        this.listener = listener
    }

    fun setStsInfo(sts: AliyunSts.CredentialsBean?) {
        this.sts = sts
    }

    /** Shows list from the start, at position, and plays that video. */
    fun setData(list: List<ShortVideoBean>, position: Int) {
        refreshLayout.finishRefresh()
        // Clears the no-more-data mark left by loadFailure, so load-more works again on the new
        // list.
        refreshLayout.resetNoMoreData()
        currentPosition = -1
        adapter.setData(list)
        // A position outside the list falls back to the first item.
        val start = if (position in list.indices) position else 0
        recycler.scrollToPosition(start)
        // Posted so the scroll is laid out and the holder exists before select looks it up.
        recycler.post { select(start) }
    }

    fun addMoreData(list: List<ShortVideoBean>) {
        refreshLayout.finishLoadMore()
        adapter.addMoreData(list)
    }

    /** A page that brought nothing ends the refresh or load-more in progress. */
    fun loadFailure() {
        refreshLayout.finishRefresh()
        // Also marks the list as having no more data, which stops further load-more until setData
        // resets the mark.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    private fun select(position: Int) {
        // Skips invalid positions and the page already playing, so repeated idle events do not
        // restart the video.
        if (position < 0 || position >= adapter.itemCount || position == currentPosition) return
        currentPosition = position
        // If the holder is not laid out yet, nothing moves, but currentPosition already points at
        // this page.
        val holder = recycler.findViewHolderForAdapterPosition(position) as LittleVideoListAdapter.MyHolder? ?: return
        (player.parent as ViewGroup?)?.removeView(player)
        holder.containerView.addView(player, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        holder.coverView.visibility = View.GONE
        holder.playIcon.visibility = View.GONE
        val video = adapter.dataList[position]
        // Without credentials the player is still moved and the cover hidden, but no source is
        // set.
        val credentials = sts ?: return
        val vidSts = VidSts()
        vidSts.accessKeyId = credentials.accessKeyId
        vidSts.accessKeySecret = credentials.accessKeySecret
        vidSts.securityToken = credentials.securityToken
        vidSts.vid = video.videoPlayerId
        vidSts.title = video.videoDesc
        player.setVidSts(vidSts)
    }

    fun onPause() {
        player.pause()
    }

    fun onResume() {
        val position = currentPosition
        // Reset so that select's same-page check does not skip the page; the current page gets its
        // source set again.
        currentPosition = -1
        select(position)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player.onDestroy()
    }
}
