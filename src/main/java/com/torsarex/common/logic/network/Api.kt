/*
 * Gathers the app's server endpoints and status codes as string and integer constants, with
 * relative request paths grouped into nested objects by their service prefix. Most nested paths
 * join a private prefix constant to a suffix, so each stays a compile-time constant. Brace
 * segments such as {page}, {limit} or {orderId} are placeholders that callers must fill before a
 * request is sent. Only BASE_URL and WebUrl.WEB_URL_ADDRESS are runtime values, and the second
 * asks CallFactoryProxy for a host on every read.
 */
package com.torsarex.common.logic.network

import com.torsarex.common.logic.network.interceptor.CallFactoryProxy

/**
 * Singleton holder with no behaviour of its own. Top-level paths start with '/' and carry no host,
 * so they only become full addresses once joined to a base.
 */
object Api {

    //判断是否登录的返回状态码
    const val API_SUCCESS: Int = 200

    const val URL_HEADER: String = "HttpHeader"
    //jpush key
    const val JP_AUTH: String = "JPUSH_APP_KEY" + ":" + "JPUSH_MASTER_SECRET"

    //阿里支付成功的返回状态码
    const val ZFB_APY_SUCCESS: String = "9000"

    //正常上传图片结尾url
    const val BASE_IMG_URL: String = "http://img.school.example/"

    //图片视频前缀url
    const val BASE_URL_IMG_VIDEO: String = "http://203.0.113.10:19092/"

    //极光返回状态码
    const val JP_PHONE_CODE: Int = 8000

    //极光一键登录校验路径
    const val JP_LOGIN_PHONE: String = "v1/web/loginTokenVerify/"

    const val BASE_USL_SIGN: String = "jyy_yiqiniu"
    /**
     * Declared var rather than const, so any code can reassign it and later readers see the new
     * value. For the same reason it cannot appear in annotations or other constant expressions,
     * unlike the const paths.
     */
    var BASE_URL: String = "http://api.school.example/"


    //新校园请求URL
    //极光认证返回的url
    const val API_JP_VER: String = "https://api.verification.jpush.cn/"


    //上传图片的地址
    const val API_UPLOAD_IMG: String = "/upload/sync"

    //获取个人信息
    const val API_USER_INFO: String = "/study/pub/user/details/{id}"

    //个人信息修改
    const val API_USER_INFO_UPDATE: String = "/study/user/info/personal"

    //支付金钱
    const val API_PAY_MONEY: String = "/home/generate/order"

    //建议反馈
    const val API_USER_SUGGEST: String = "/study/user/feedback"

    //上传视频封面地址
    const val API_VIDEO_ADDRESS: String = "/upload/video/cover/player/{path}"

    /**
     * Endpoints under the /home prefix, covering login, index, organisations, videos, courses,
     * honours and credit.
     */
    object Home {
        /**
         * Private, so code outside Home only sees the combined paths. Changing it moves every Home
         * endpoint at once.
         */
        private const val HOME: String = "/home"
        const val API_LOGIN: String = HOME + "/pub/login"
        /**
         * {type} picks the kind of code to send. Circle.API_SETTIN_CODE has the same suffix under
         * /circle.
         */
        const val API_PHONE_CODE: String = HOME + "/pub/send/code/{type}"
        const val API_HOME: String = HOME + "/pub/index"
        /**
         * Paged list: {page} and {limit} both go into the path rather than the query string, so
         * each must be replaced with a value.
         */
        const val API_ORG_LIST: String = HOME + "/pub/org/list/{page}/{limit}"

        //蓝窗列表-机构详情
        const val API_ORG_DETAIL: String = HOME + "/pub/org/detail/{orgId}"

        //视频录播列表-(更多分类)
        const val API_STUDY_LIST: String = HOME + "/pub/config/video"

        //视频录播列表-分类标签
        const val API_STUDY_TYPE_TAB: String = HOME + "/pub/video/categorys"

        //视频录播列表-分类下的视频
        const val API_STUDY_DETAIL_LIST: String = HOME + "/pub/video/category/{categoryId}/{page}/{limit}"

        //视频详情
        const val API_VIDEO_DETAIL: String = HOME + "/pub/video/detail/{videoId}"

        //首页热门标签
        const val API_TAG: String = HOME + "/pub/index/tags"

        //机构预约
        const val API_ORG_RESERVE: String = HOME + "/ope/Inspect/reserve"

        //课程详情
        const val API_COURSE_DETAIL: String = HOME + "/pub/goods/detail/{goodsId}"

        //老师列表
        const val API_TEACHER_LIST: String = HOME + "/pub/user/card/teacherList/{page}/{limit}/{orgId}"

        //直播绑定的班级
        const val API_ORG_RESERVE_COURSE: String = HOME + "/works/org/{orgId}"

        //绑定的直播列表
        const val API_ORG_STUDY_LIST: String = HOME + "/pub/ope/works/categoryList/{page}/{limit}/{orgId}/{categoryId}"

        //机构作品类别
        const val API_ORG_STUDY_TYPE: String = HOME + "/pub/ope/works/categoryCate/{orgId}"

        //机构视频支付列表
        const val API_ORG_STUDY_PAY_LIST: String = HOME + "/video/apply/{orgId}/{page}/{limit}"

        //获取获奖荣誉证书的时间列表
        const val API_HONOR_TIME_LIST: String = HOME + "/honor/createTime/{orgId}"

        //获取荣获证书列表
        const val API_HONOR_LIST: String = HOME + "/honor/categoryTime/{page}/{limit}/{createTime}/{id}/{orgId}"

        //信用事件
        const val API_CREDIT_EVENT = HOME + "/ope/credit/event"

        //用户信用分明细
        const val API_USER_CREDIT_SCORE: String = HOME + "/pub/credit/user/detail/{page}/{limit}/{id}/{type}"

    }

    /**
     * Endpoints under the /circle prefix: dynamics, comments, likes, follows, reports, topics and
     * teacher verification. A {state} segment in several paths chooses between opposite actions on
     * one endpoint.
     */
    object Circle {
        private const val CIRCLE: String = "/circle"

        //发送验证码
        const val API_SETTIN_CODE: String = CIRCLE + "/pub/send/code/{type}"

        //老师认证页面获取类型列表
        const val API_TEACHER_SUBJECT: String = CIRCLE + "/pub/ope/categorys"

        //老师信息认证提交
        const val API_TEACHER_SETTLN: String = CIRCLE + "/pub/user/card/verify"

        //收藏动态
        const val API_COLLECT: String = CIRCLE + "/ope/dynamic/collect/{state}"

        //圈子列表
        const val API_COMMUNITY_LIST: String = CIRCLE + "/pub/ope/dynamic/community/{page}/{limit}"

        //圈子列表评论点赞问题
        const val API_TALK_GOOD: String = CIRCLE + "/ope/commont/fabulous/{commentId}/{state}"

        //点赞动态
        const val API_LIKE: String = CIRCLE + "/ope/dynamic/praise/{state}"

        //评论发布
        const val API_REVIEW_TALK: String = CIRCLE + "/ope/commont"

        //关注
        const val API_ATTENTION: String = CIRCLE + "/user/follow/{state}"

        //动态评论列表
        const val API_REVIEW_LIST: String = CIRCLE + "/pub/ope/commonts/{page}/{limit}"

        //圈子动态发布
        const val API_COMMUNITY_RELEASE: String = CIRCLE + "/ope/dynamic/publish"

        //举报动态
        const val API_REPORT: String = CIRCLE + "/ope/dynamic/report"

        //获取屏蔽用户列表
        const val API_SHIELD_ID: String = CIRCLE + "/user/permissions"

        //角色认证
        const val API_CARD_ATTESTATION: String = CIRCLE + "/user/card/attestation"

        //圈子话题发布
        const val API_TOPIC_ADD: String = CIRCLE + "/ope/topic"

        //圈子话题列表
        const val API_TOPIC_LIST: String = CIRCLE + "/ope/topic/{page}/{limit}"

    }

    /**
     * Endpoints for the user's own data, orders, refunds and calendar, built from two nested
     * prefixes.
     */
    object User {
        private const val STUDY: String = "/study"
        /**
         * Built from STUDY, so for example API_ORDER_DETAIL expands to
         * "/study/order/detail/{orderId}". The refund add and cancel paths use STUDY directly and
         * land at "/study/refund/...", while the refund reason list sits at
         * "/study/order/refund/brief".
         */
        private const val ORDER: String = STUDY + "/order"

        //修改密码
        const val API_RESET_PWD: String = STUDY + "/user/pwd"

        //绑定手机号
        const val API_VERIFY_PHONE: String = STUDY + "/user/tel"

        //绑定的机构列表
        const val API_USER_BIND_ORG_LIST: String = STUDY + "/user/orgs/{page}/{limit}"

        //修改用户与机构的关联
        const val API_USER_ORG_CONTACT: String = STUDY + "/user/stu/orgr/{state}"

        //获取个人标签
        const val API_STUDY_TAG: String = STUDY + "/pub/user/info/tags"

        //获取用户标签
        const val API_USER_TAG: String = STUDY + "/user/info/personal/{id}"

        //用户动态
        const val API_USER_DYN: String = STUDY + "/pub/ope/dynamic/personal/{page}/{limit}"

        //获取用户收藏
        const val API_USER_COLLECT: String = STUDY + "/pub/ope/dynamic/relevant/{page}/{limit}"

        //屏蔽的用户
        const val API_USER_SHIELD: String = STUDY + "/user/permissions/users"

        //添加用户日程
        const val API_ADD_DAILY: String = STUDY + "/user/record"

        //日历列表
        const val API_USER_DAILY: String = STUDY + "/pub/user/record/{page}/{limit}"

        //取消退款
        const val API_CANCEL_REFUND: String = STUDY + "/refund/update/{orderId}/{status}"

        //退款理由列表
        const val API_RETURN_REASON: String = ORDER + "/refund/brief"

        //退款申请
        const val API_ORDER_REFUND: String = STUDY + "/refund/add"

        //修改订单状态
        const val API_ORDER_STATUS_UPDATE: String = ORDER + "/update/{orderId}/{status}"

        //订单详情
        const val API_ORDER_DETAIL: String = ORDER + "/detail/{orderId}"

        //订单列表
        const val API_ORDER_LIST: String = ORDER + "/list/{page}/{limit}/{type}"

        //信用分订单
        const val API_ORDER_CREDIT: String = ORDER + "/credit/{order}"

        //信用分提交评价
        const val API_ORDER_CREDIT_COMMIT: String = STUDY + "/credit/order/add"

        //走直播 //看录播
        const val API_LINE_VIDEO_STUDY: String = STUDY + "/video/detail/{videoId}"

    }

    /**
     * Web page address, assembled at read time rather than stored as a constant.
     */
    object WebUrl {
        /**
         * Private, and only reached through CallFactoryProxy.hostFor, whose result replaces or
         * keeps this value.
         */
        private const val WEB_URL: String = "http://192.168.2.75:10088"
        /**
         * Starts with '/' and ends with '?', so callers append query parameters directly after the
         * returned address.
         */
        private const val WEB_URL_AROUTE: String = "/article.html?"
        /**
         * A custom getter, so hostFor runs again on each access and any host change takes effect
         * without restarting. trimEnd drops every trailing '/' from the host first: a host ending
         * in "/" yields "host/article.html?" instead of a double slash.
         */
        val WEB_URL_ADDRESS: String get() = CallFactoryProxy.hostFor(WEB_URL).trimEnd('/') + WEB_URL_AROUTE
    }
}
