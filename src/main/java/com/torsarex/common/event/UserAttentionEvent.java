/*
 * Each method builds an event carrying one CommunityListGson.ListBean and posts it on the default
 * EventBus; there is one method each for attention, collect and like changes.
 */
package com.torsarex.common.event;

import com.torsarex.common.logic.gson.CommunityListGson;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注和收藏当前用户信息，点赞
 */
public class UserAttentionEvent {
    /**
     * Each post method writes its own fixed string here, and the three methods differ only in this
     * text, so subscribers tell them apart by it.
     */
    public String text;

    /**
     * This is the same bean reference the caller passed, so subscribers see that object's current
     * state.
     */
    public CommunityListGson.ListBean bean;

    public int type;

    /**
     * @param bean 动态
     */
    public static void postDynamicEvent(CommunityListGson.ListBean bean) {
        UserAttentionEvent msgEvent = new UserAttentionEvent();
        msgEvent.text = "关注和取消";
        msgEvent.bean = bean;
        EventBus.getDefault().post(msgEvent);
    }

    public static void postCollectEvent(CommunityListGson.ListBean bean) {
        UserAttentionEvent msgEvent = new UserAttentionEvent();
        msgEvent.text = "收藏和取消";
        msgEvent.bean = bean;
        EventBus.getDefault().post(msgEvent);
    }

    public static void postGoodEvent(CommunityListGson.ListBean bean) {
        UserAttentionEvent msgEvent = new UserAttentionEvent();
        msgEvent.text = "点赞和取消";
        msgEvent.bean = bean;
        EventBus.getDefault().post(msgEvent);
    }

}
