/*
 * Collects the route strings that name each screen and groups them into nested objects by module.
 * Each group keeps a private PATH prefix and builds its public constants with string templates at
 * compile time. For example, Home.ACTIVITY_URL_PAY_ORDER becomes "/home/PayOrderActivity". The
 * main screen route sits outside the groups and spells out its "/app" prefix in full.
 */
package com.torsarex.common

/**
 *
 * 全局路由类
 *
 */
object ARouterPath {

    object Common{
        /**
         * Being private, this prefix is used only by this group's constants, and changing it moves
         * every route in Common at once.
         */
        private const val PATH="/common"

        //地址选择
        const val ACTIVITY_ADDRESS_SELECTED:String="$PATH/AddressActivity"

        const val ACTIVITY_URL_WEB_VIEW   =  "$PATH/WebViewActivity"     //web view
        const val ACTIVITY_URL_GSY_VIDEO =  "$PATH/GSYVideoActivity"     //视频播放
    }

    object Student{
        private const val PATH="/student"

        const val ACTIVITY_URL_ORDER_MANAGER  =  "$PATH/OrderManagerActivity"     //订单管理
        const val ACTIVITY_URL_TEACHER_INFO  =  "$PATH/TeacherInfoActivity"     //老师信息
    }

    object Home{
        private const val PATH="/home"
        const val ACTIVITY_URL_ORG_DETAIL   =  "$PATH/OrgDetailActivity"     //机构详情
        const val ACTIVITY_URL_TEACHER_CREDIT   =  "$PATH/TeacherCreditActivity"     //老师征信
        const val ACTIVITY_URL_ORG_CREDIT   =  "$PATH/OrgCreditActivity"     //机构征信
        const val ACTIVITY_URL_PHONE_LOGIN   =  "$PATH/CodeLoginActivity"     //验证码登录
        const val ACTIVITY_URL_VIDEO_DETAIL   =  "$PATH/VideoDetailActivity"     //视频详情
        /**
         * The constant name and the screen name differ here: this resolves to
         * "/home/VideoDetailStudyActivity".
         */
        const val ACTIVITY_URL_LINE_VIDEO_LIST   =  "$PATH/VideoDetailStudyActivity"     //视频学习
        const val ACTIVITY_URL_PAY_ORDER   =  "$PATH/PayOrderActivity"     //支付下单
        const val ACTIVITY_URL_PAY_LINE_VIDEO   =  "$PATH/PayOrderVideoActivity"     //线上支付
        const val ACTIVITY_URL_ORG_GOODS_DETAIL  =  "$PATH/OrgGoodsDetailActivity"     //商品、课程详情
        const val ACTIVITY_URL_PAY_SUCCESS  =  "$PATH/OrderSuccessActivity"     //支付成功
        const val ACTIVITY_URL_USER_TAG  =  "$PATH/UserTagActivity"     //用户标签活动
    }

    object Community{
        private const val PATH="/community"
        const val ACTIVITY_RELEASE_TOPIC  =  "$PATH/ReleaseMsgActivity"     //发布话题
        const val ACTIVITY_SETTLE_IN  =  "$PATH/SettleInActivity"     //入驻
    }




    /**
     * It is not built from any group's PATH, so it stays "/app/MainActivity" whatever the group
     * prefixes become.
     */
    const val ACTIVITY_URL_MAIN   =  "/app/MainActivity"    //main activity






}
