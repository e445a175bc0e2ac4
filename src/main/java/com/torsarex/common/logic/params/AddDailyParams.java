/*
 * Carries a new daily entry request: author id, title, content, an images string and a permissions
 * number, all serializable with the object and unchecked here.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 新增学习日常
 */
public class AddDailyParams implements Serializable {
    private String userId;
    private String title;
    private String content;
    private String imgs;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, unlike the String fields.
     */
    private int permissions;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }
}
