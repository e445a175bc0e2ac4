package com.aliyun.player.base.bean;

/**
 * Each constant tells callers which source kind a video entry carries.
 */
public enum VideoSourceType {
    TYPE_URL,//直接的播放连接
    TYPE_STS,//aliyun播放连接
    TYPE_LIVE,  //直播播放连接
    /**
     * Marks an error entry that is not displayed.
     */
    TYPE_ERROR_NOT_SHOW,   //错误，不展示
}
