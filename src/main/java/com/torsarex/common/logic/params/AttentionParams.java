/*
 * Pairs the acting user's id with the id of the user to follow or unfollow. One object serves both
 * actions, so the action itself is not stored here.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 关注、取消关注
 */
public class AttentionParams implements Serializable {
    private String userId;
    private String userFocusId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFocusId() {
        return userFocusId;
    }

    public void setUserFocusId(String userFocusId) {
        this.userFocusId = userFocusId;
    }
}
