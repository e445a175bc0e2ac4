/*
 * Serializable bean of three strings (user id, the text in context, and imgs), each set and read
 * through a plain getter and setter pair with no checks, so null is stored as given.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class UserSuggestParams implements Serializable {
    private String userId;
    private String context;
    private String imgs;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
