/*
 * Holds a reply target as two private strings, a parent id and a small video id, each read and
 * written through plain accessors with no checks.
 */
package com.torsarex.common.logic.params;

public class VideoReplyParams {

    private String parentId;
    private String smallVideoId;

    public String getParentId() {
        return parentId;
    }

    public String getSmallVideoId() {
        return smallVideoId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSmallVideoId(String smallVideoId) {
        this.smallVideoId = smallVideoId;
    }
}
