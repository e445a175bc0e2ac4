/*
 * Names a user, a dynamic item and an opeType string. All three actions share this shape, and
 * opeType is carried as a free string that nothing here checks.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 动态的点赞、收藏、举报
 */
public class ItemParams implements Serializable {
    private String userId;
    private String dynamicId;
    private String opeType;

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

    public String getOpeType() {
        return opeType;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }
}
