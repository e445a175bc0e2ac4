/*
 * Lists the empty-view states, each with an int code and a description, and maps a code back to
 * its state with getByValue.
 */
package com.torsarex.common.widget.emptyview;

public enum EnumStatus {

    HIDE(200, "隐藏空布局"),
    REMOVE(-1, "移除空布局"),
    LOADING(-2, "加载"),
    NO_DATA(-3, "无数据"),
    NO_RELEASE(-4, "没有发布作品"),
    NO_COLLECT(-5, "隐藏空布局"),
    NO_ORDER(-6, "没有订单"),
    NET_ERROR(-7, "网络错误"),
    UNKNOWN_ERROR(-8, "未知错误"),
    SERVICE_ERROR(-9, "服务器错误"),
    DATA_ERROR(-10, "数据出错了");


    private int status;
    private String desc;

     EnumStatus(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }


    public String getDesc() {
        return desc;
    }


    public static EnumStatus getByValue(int status) {

        for (EnumStatus x : values()) {
            if (x.getStatus() == status) {
                return x;
            }
        }

        // Reached for any code no constant has, such as 0, so callers must check for null before
        // using the result.
        return null;
    }

}
