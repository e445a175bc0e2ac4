/*
 * Carries the user record returned by login: numeric id, user number, account, token, phone and a
 * numeric user type. Every field is set and read through plain accessors with no checks, so a
 * missing value reads as null for strings and 0 for ints.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class LoginGson implements Serializable {
    private int id;
    private String userNum;
    private String userAccount;
    /**
     * Stored exactly as given; this class neither validates nor expires it.
     */
    private String token;
    private String userTel;
    private int userType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
