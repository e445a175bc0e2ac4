/*
 * Holds one teacher of an organization as received from JSON. Gson binds each field by name,
 * leaving missing ints at 0 and missing strings null. Instances are the items of TeacherListGson's
 * page list.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 机构老师
 */
public class TeacherGson implements Serializable {
    private int userId;
    private String realName;
    private String profileImg;
    private String cardSchool;
    /**
     * Gson rejects a JSON value with a fraction for this int field.
     */
    private int workAge;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getCardSchool() {
        return cardSchool;
    }

    public void setCardSchool(String cardSchool) {
        this.cardSchool = cardSchool;
    }

    public int getWorkAge() {
        return workAge;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }
}
