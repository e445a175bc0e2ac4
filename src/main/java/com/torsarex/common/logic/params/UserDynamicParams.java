/*
 * Carries only the user id whose dynamics, collections or daily entries are listed.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 用户动态、收藏、日常列表的查询条件
 */
public class UserDynamicParams implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
