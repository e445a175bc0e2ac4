/*
 * Holds the profile fields a user may change. All of them are nullable, including the birth value,
 * which is a boxed Long.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 个人信息修改
 */
public class UserInfoParams implements Serializable {
    private String userId;
    private String userNickName;
    private String userHeadImg;
    /**
     * userSex is a String here, while UserInfo keeps it as an int, so values must be converted
     * between the two.
     */
    private String userSex;
    /**
     * Boxed rather than long, so it can be left null; unboxing a null from getUserBirth into a
     * long would throw NullPointerException.
     */
    private Long userBirth;
    private String userBrief;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public Long getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(Long userBirth) {
        this.userBirth = userBirth;
    }

    public String getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(String userBrief) {
        this.userBrief = userBrief;
    }
}
