/*
 * Wraps a single user id string for requests whose only argument is that id.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 以用户 id 为参数的请求
 */
public class IdParams implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
