/*
 * Holds the one-tap login token string to be checked; no format rule is applied here.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 极光一键登录 token 校验
 */
public class JPLoginToken implements Serializable {
    private String loginToken;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
