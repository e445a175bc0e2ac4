/*
 * Holds a login request: a loginType string alongside the usertel, code, useraccount and password
 * strings. Nothing here ties the type to particular fields or checks that the matching ones are
 * set, and unset fields stay null.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 登录
 */
public class LoginParams implements Serializable {
    private String loginType;
    private String usertel;
    private String code;
    private String useraccount;
    private String password;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
