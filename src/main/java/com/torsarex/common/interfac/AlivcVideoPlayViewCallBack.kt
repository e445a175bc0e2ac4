/*
 * Same select, release and init callbacks as the list view variant, but each also receives a
 * LittleVideoListAdapter alongside the position and ShortVideoBean. selected and releasePlayer
 * additionally get the item's VideoInfoView, while initPlayer takes no view at all.
 */
package com.torsarex.common.interfac

import com.torsarex.common.adapter.video.player.LittleVideoListAdapter
import com.torsarex.common.adapter.video.player.VideoInfoView
import com.torsarex.common.logic.gson.ShortVideoBean

interface AlivcVideoPlayViewCallBack {

    /**
     * 选中
     */
    fun selected(
        position: Int,
        video: ShortVideoBean,
        littleVideoListAdapter: LittleVideoListAdapter,
        view: VideoInfoView
    )

    /**
     * 释放
     */
    fun releasePlayer(
        position: Int,
        video: ShortVideoBean,
        littleVideoListAdapter: LittleVideoListAdapter,
        view: VideoInfoView
    )

    /**
     * 初始化
     */
    fun initPlayer(
        position: Int,
        video: ShortVideoBean,
        littleVideoListAdapter: LittleVideoListAdapter
    )
}
