/*
 * Event posted on the default EventBus. postLoginEvent sends one with text set and type left at 0.
 */
package com.torsarex.common.event;

import org.greenrobot.eventbus.EventBus;

public class CommonEvent {
    public String text;

    public int type;

    /**
     * 登录成功后发送此event，通知刷新用户信息，需要刷新的页面注册监听即可
     */
    public static void postLoginEvent() {
        CommonEvent msgEvent = new CommonEvent();
        msgEvent.text = "登录成功，刷新当前用户信息";
        EventBus.getDefault().post(msgEvent);
    }

}
