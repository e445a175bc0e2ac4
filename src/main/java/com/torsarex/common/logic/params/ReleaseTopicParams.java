/*
 * Carries a new post's author id, content, images string and topic string. Every field is a
 * nullable String with no validation, so any field left unset stays null.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 发布动态
 */
public class ReleaseTopicParams implements Serializable {
    private String userId;
    private String content;
    private String imgs;
    private String topic;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
