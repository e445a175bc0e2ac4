/*
 * Pairs a phone number with its verification code for the settle-in check; neither string is
 * checked here.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 入驻手机号验证码校验
 */
public class SettlnParams implements Serializable {
    private String tel;
    private String code;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
