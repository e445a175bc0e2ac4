package com.torsarex.common.event

/**
 * desc : 使用eventbus进行通信的key常量值
 **/
object CommonEventKey {

    /**
     * 点赞
     */
    const val userGoodTopic = "点赞和取消"

    /**
     * 收藏
     */
    const val userCollectTopic = "收藏和取消"

    /**
     * 关注
     */
    const val userAttentionTopic = "关注和取消"

    /**
     * 登录成功，刷新用户信息
     */
    const val intentRefreshInfoLogin = "登录成功，刷新当前用户信息"

}
