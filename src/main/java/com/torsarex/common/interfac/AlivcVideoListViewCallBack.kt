/*
 * Callbacks a video list view issues when an item is selected, when its player is released and
 * when a player is initialised. Each passes the position and ShortVideoBean, and the first two
 * also pass the VideoInfoView.
 */
package com.torsarex.common.interfac

import com.torsarex.common.adapter.video.player.VideoInfoView
import com.torsarex.common.logic.gson.ShortVideoBean

interface AlivcVideoListViewCallBack {

    /**
     * 选中
     */
    fun selected(position: Int, video: ShortVideoBean, view: VideoInfoView)

    /**
     * 释放
     */
    fun releasePlayer(position: Int, video: ShortVideoBean, view: VideoInfoView)

    /**
     * 初始化
     */
    fun initPlayer(position: Int, video: ShortVideoBean)
}
