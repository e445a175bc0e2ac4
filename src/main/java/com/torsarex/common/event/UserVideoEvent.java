/*
 * Broadcasts short-video user actions over the default EventBus. Each static post method creates a
 * new UserVideoEvent, tags it with one of the EventType strings, fills only the payload that kind
 * needs, and then posts it. Fields a kind does not use keep their defaults of null or false, so a
 * receiver that reads the wrong field for a given text gets nothing.
 */
package com.torsarex.common.event;

import com.torsarex.common.logic.gson.ShortVideoBean;
import com.torsarex.common.logic.gson.UserInfoGson;

import org.greenrobot.eventbus.EventBus;

/**
 * Event object handed to EventBus.getDefault().post; the text field says which kind it is, so receivers should
 * compare text against EventType before reading bean, userInfoGson or isCollect.
 */
public class UserVideoEvent {

    /**
     * Receivers match on these exact string values, so changing one changes which events a
     * subscriber recognises.
     */
    public static class EventType {
        public static String userVideoUpload = "用户上传视频";
        public static String userVideoAttention = "用户关注";
        public static String userCollectVideo = "收藏和取消";
        public static String userVideoTalk = "用户评论";
    }

    public static void postVideoUploadEvent(ShortVideoBean bean) {
        UserVideoEvent event = new UserVideoEvent();
        event.text = EventType.userVideoUpload;
        event.bean = bean;
        EventBus.getDefault().post(event);
    }

    public static void postAttentionEvent(UserInfoGson userInfoGson) {
        UserVideoEvent event = new UserVideoEvent();
        event.text = EventType.userVideoAttention;
        event.userInfoGson = userInfoGson;
        EventBus.getDefault().post(event);
    }

    //收藏
    public static void postVideoCollectEvent(boolean isCollect, ShortVideoBean bean) {
        // isCollect separates collect from cancel within a single event kind; the other post
        // methods leave it false.
        UserVideoEvent event = new UserVideoEvent();
        event.isCollect = isCollect;
        event.text = EventType.userCollectVideo;
        event.bean = bean;
        EventBus.getDefault().post(event);
    }

    public static void postTalkEvent(ShortVideoBean bean) {
        UserVideoEvent event = new UserVideoEvent();
        event.text = EventType.userVideoTalk;
        event.bean = bean;
        EventBus.getDefault().post(event);
    }

    /**
     * Every post method sets this to one of the EventType values.
     */
    public String text;
    public boolean isCollect = false;
    public ShortVideoBean bean;
    public UserInfoGson userInfoGson;

}
