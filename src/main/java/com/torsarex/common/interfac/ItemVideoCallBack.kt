package com.torsarex.common.interfac

import com.torsarex.common.logic.gson.ShortVideoBean

/**
 * 小视频列表 item 点击事件
 */
interface ItemVideoCallBack {

    /**
     * 关注
     */
    fun attentionCallBack(item: ShortVideoBean, position: Int)

    /**
     * 点赞 收藏
     */
    fun collectCallBack(position: Int, likeCollect: ShortVideoBean, type: Int)
}
