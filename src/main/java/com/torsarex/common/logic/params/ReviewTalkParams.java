/*
 * Has the same four String fields as ReviewParams but is its own type, so one cannot be passed
 * where the other is expected, and the two must be kept in step by hand.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 提交动态评论
 */
public class ReviewTalkParams implements Serializable {
    private String userId;
    private String dynamicId;
    private String parentId;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
