/*
 * Keeps the current user's profile and session token as one serializable object with plain
 * accessors, plus one derived getter that turns the sex code into display text. Several String
 * fields start as empty strings rather than null. Code reading a fresh object can use them without
 * a null check until a setter stores null.
 */
package com.torsarex.common.model;

import com.torsarex.common.logic.gson.BindOrgGson;

import java.io.Serializable;

/**
 * 缓存的当前用户信息
 */
public class UserInfo implements Serializable {
    private int id;
    /**
     * token, userTel, userHeadImg, userNickName and userBrief default to empty strings; userNum,
     * userAccount and orgTel default to null.
     */
    private String token = "";
    private String userNum;
    private String userAccount;
    private String userTel = "";
    private int userType;
    private String userHeadImg = "";
    private String userNickName = "";
    private int userSex;
    private int userLevel;
    /**
     * userFans, userFocus, userWorks and userCommont are plain int counters that start at 0, and
     * their setters store any value, negatives included.
     */
    private int userFans;
    private int userFocus;
    private int userWorks;
    private int userCommont;
    private String userBrief = "";
    private String orgTel;
    /**
     * Java serialization of a UserInfo also writes this object, so it succeeds only when the
     * BindOrgGson held here is serializable or null.
     */
    private BindOrgGson orgBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /** The sex as the profile shows it: 0 is 女, any other value 男. */
    public String getUserSexName() {
        // Since userSex defaults to 0, a UserInfo whose sex was never set reports the first label;
        // values such as 1, 2 or -1 all give the second.
        return userSex == 0 ? "女" : "男";
    }

        public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserFans() {
        return userFans;
    }

    public void setUserFans(int userFans) {
        this.userFans = userFans;
    }

    public int getUserFocus() {
        return userFocus;
    }

    public void setUserFocus(int userFocus) {
        this.userFocus = userFocus;
    }

    public int getUserWorks() {
        return userWorks;
    }

    public void setUserWorks(int userWorks) {
        this.userWorks = userWorks;
    }

    public int getUserCommont() {
        return userCommont;
    }

    public void setUserCommont(int userCommont) {
        this.userCommont = userCommont;
    }

    public String getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(String userBrief) {
        this.userBrief = userBrief;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public BindOrgGson getOrgBean() {
        return orgBean;
    }

    public void setOrgBean(BindOrgGson orgBean) {
        this.orgBean = orgBean;
    }
}
