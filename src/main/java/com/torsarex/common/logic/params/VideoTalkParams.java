/*
 * Holds four private strings (content, parent id, small video id and user id), each set and read
 * through plain accessors that store values unchanged, so null or empty input passes straight
 * through.
 */
package com.torsarex.common.logic.params;

public class VideoTalkParams {
    private String content;
    /**
     * Shares these two field names with VideoReplyParams, though the classes are separate,
     * unrelated types.
     */
    private String parentId;
    private String smallVideoId;
    private String userId;

    public String getContent() {
        return content;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSmallVideoId() {
        return smallVideoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSmallVideoId(String smallVideoId) {
        this.smallVideoId = smallVideoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
