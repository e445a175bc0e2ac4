/*
 * Defines enums that pair each app state or category with the code exchanged for it and a Chinese
 * label. Codes are Int in some enums and String in others, so a caller compares against the
 * matching type or status property. Enum entries are single shared instances, so reassigning one
 * of their var properties at runtime changes it for every user of that entry.
 */
package com.torsarex.common

/**
 *
 * 枚举参数类型
 *
 */

object EnumParams {

    /**
     * Here description is private, so only type is readable outside the enum.
     */
    enum class UserType(var type: Int, private var description: String){
        NORMAL(0, "普通用户"),
        TEACHER(1, "老师"),
        PARENT(2, "家长"),
        ORG(3, "机构")
    }

    //1.登录：LOGIN_CODE    2.老师入驻/老师注册：TEC_SETTLE
    enum class SMSCode(var type: String, private var description: String){
        PHONE_CODE("LOGIN_CODE", "手机号登录，验证码获取"),
        TEACHER_CODE("TEC_SETTLE", "老师入驻,验证码获取"),
    }


    //0=帐号密码登录    1=手机号与密码登录    2=手机验证码登录    3=手机号一键登录
    enum class LoginType(var type: String, private var description: String){
        NORMAL("0", "帐号密码登录"),
        PHONE_PWD("1", "手机号与密码登录"),
        PHONE_CODE("2", "手机验证码登录"),
        PHONE_AK("3", "一键登录")
    }

    //SP视频,KC课程,JG机构,QYZX企业征信,LSZX,老师征信,LSRZ老师入驻页,WZ文章
    enum class BannerType(var type: String, private var description: String){
        /**
         * Each code equals its entry name; for example, QYZX carries "QYZX".
         */
        SP("SP", "视频"),
        KC("KC", "课程"),
        JG("JG", "机构"),
        QYZX("QYZX", "企业征信"),
        LSZX("LSZX", "老师征信"),
        LSRZ("LSRZ", "老师入驻页"),
        WZ("WZ", "文章"),
    }

    //全部0,待付款1,完成2,退款3
    enum class OrderType(var type: Int, var description: String){
        ALL(0, "全部"),
        PAY(1, "待付款"),
        COMPLETE(2, "已完成"),
        BACK(3, "退款"),
    }

    //支付状态 0 未支付 1已完成 2支付订金 3补清尾款 4用户确认  5 评分
    enum class OrderPayStatus(var status: Int,val description: String){
        /**
         * UNDONE and SPLIT share the label "支付", so description alone cannot tell these two
         * statuses apart.
         */
        UNDONE(0,"支付"),
        COMPLETE(1,"已完成"),
        SPLIT(2,"支付"),
        FILL(3,"补齐尾款"),
        SURE(4,"用户确认"),
        SCORE(5,"评分")
    }

    //1退款成功 2商家驳回 3用户取消 4退款中
    enum class OrderRefundStatus(var status: Int,val description: String){
        /**
         * Codes start at 1, and no entry has the code 0.
         */
        SUCCESS(1,"退款成功"),
        REFUSE(2,"商家驳回"),
        CANCEL(3,"用户取消"),
        REFUNDING(4,"退款中"),
    }

    //0为机构课程,1为线上视频
    enum class OrderDetailType(var type: Int,val description: String){
        ORGSUBJECT(0,"机构课程"),
        VIDEO(1,"线上视频"),
    }


    //0为女,1为男
    enum class UserSexType(var type: Int,val desc: String){
        GIRL(0,"女"),
        BOY(1,"男"),
    }

    //0未点赞,1已点赞
    enum class LikeStateType(var type: Int,val desc: String){
        CANCEL(0,"未点赞"),
        COLLECTION(1,"已点赞"),
    }




}
