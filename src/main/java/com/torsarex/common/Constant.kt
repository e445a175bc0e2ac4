/*
 * Gathers app-wide values: a debug flag, third-party ids, names for extras passed between screens,
 * request codes and cache keys. A sender and a receiver must use the same IntentKey or IntentCode
 * constant for a value to arrive. CacheKey mixes fixed keys with keys prefixed by the base URL and
 * the current user id.
 */
package com.torsarex.common

import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.Api

/**
 *
 * 常量
 *
 */
object Constant {
    /**
     * Being const, it is inlined wherever it is used, so a change only takes effect in code that
     * is recompiled.
     */
    const val IS_DEBUG =true
    //播放类型
    const val VIDEO_TYPE = "m3u8"
    //bugly id
    const val BUGLY_ID = "YOUR_BUGLY_APP_ID"

    //微信 app id
    const val WX_APPID = "YOUR_WX_APP_ID"


    object IntentKey {
        const val KEY_USER_NAME="key user name"

        const val KEY_SELECTED_TYPE="selected type"
        const val KEY_SELECTED_TIME="selected time"
        const val KEY_ID="key id"

        const val KEY_SEX_TYPE="key sex type"//性别选择
        const val KEY_ORG="key org"//机构
        const val KEY_CREDIT_TYPE="key credit type"//征信类型
        const val KEY_WEB_URL="key web url"//webview跳转
        const val KEY_WEB_URL_DESC="key web url desc"//webview简介
        const val KEY_VIDEO_ID = "key video id"//视频
        const val KEY_VIDEO_DETAIL = "key video detail"//视频详情

        const val KEY_ORG_ID="key org id"
        const val KEY_ORG_NAME="key org name"
        const val KEY_ORG_LOGO="key org logo"
        const val KEY_ORG_BG="key org bg"
        const val KEY_ORG_COURSE_ID="key org course id"
        const val KEY_COURSE_TYPE="key course type"//课程类型

        //老师
        const val KEY_TEACHER_ID="key teacher id"//老师id

        const val KEY_ORG_HONOR_NUM="key org honor num"
        const val KEY_STUDY_VIDEO_BEAN = "key study video bean"

        //支付下单
        const val KEY_ORDER_DETAIL="key order detail"
        const val KEY_ORDER_ID="key order id"

        //用户标签
        const val KEY_USER_TAG="key user tag"
        const val KEY_USER_TAG_SELECTED="key user tag selected"
        const val KEY_USER_TAG_SOURCE="key user tag source"
        
        //用户备注key
        const val KEY_USER_MARK="key user mark"

    }

    /**
     * Each code is distinct, so a returning result can be told apart by its code alone.
     */
    object IntentCode {
        const val CODE_USER_SEX=3000
        const val CODE_USER_NAME=3001
        const val CODE_ACTION=3002


    }

    //缓存key
    object CacheKey {
        //按接口地址和用户id区分的前缀
        private val TAG = Api.BASE_URL + CacheRepository.userId
        /**
         * TAG is read once, when CacheKey is first touched. These prefixed keys keep the user id
         * of that moment for the rest of the process.
         */
        val USER_INFO = TAG + "user info"
        val USER_LOCATION = TAG + "user location"//用户定位地址
        /**
         * This key has no TAG prefix, so the same history key is shared across users and base
         * URLs.
         */
        const val USER_LOCATION_HISTORY ="user history location"//历史定位地址
        val USER_HOME_KEY = TAG + "home"//首页
        val USER_COMMUNITY_KEY = TAG + "community"//社区
        const val UNIQUEID="phone IMEI UNIQUEID"//设备码

        /**
         * Unlike its neighbours this is a var, so code may reassign this key at runtime.
         */
        var API_CACHE="api cache"
        const val USER_DRAFT="user draft"//用户草稿
        const val TYPE_TAG="like type tag"//喜好标签
    }
}
