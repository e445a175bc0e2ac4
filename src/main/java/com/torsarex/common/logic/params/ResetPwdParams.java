/*
 * Holds the id, code and new password strings for a password change. Here id is a String, while
 * UserInfo and WorkType keep id as an int.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 修改密码
 */
public class ResetPwdParams implements Serializable {
    private String id;
    private String code;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
