/*
 * Carries a user's full profile from one JSON object: identity and contact fields, counters,
 * credit display fields, flags, flat organization details and a nested BindOrgGson. Gson binds
 * each private field to the JSON key of the same name, including spellings such as converImg and
 * userCommont, so those names must stay as they are. Nothing is computed or checked here, and each
 * getter returns the stored value. Missing keys leave ints at 0, and strings, lists and the nested
 * object null.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 用户详情
 */
public class UserInfoGson implements Serializable {
    private int id;
    /**
     * A raw int code, with no constants defined here to name its values.
     */
    private int userType;
    private String userNickName;
    private String userHeadImg;
    private String converImg;
    private String userBrief;
    /**
     * Stored as an int code, the same type as userSex in UserSelectTagGson.
     */
    private int userSex;
    private String userTel;
    private int userLevel;
    /**
     * These counters are ints copied from JSON; the class never increments or recounts them.
     */
    private int userFans;
    private int userFocus;
    private int userWorks;
    private int userCommont;
    private int userApply;
    private int userActive;
    /**
     * The credit value is text, while showCredit is an int. The class does not use showCredit to
     * hide userCredit, so callers must apply any such rule.
     */
    private String userCredit;
    private int showCredit;
    /**
     * This field is an int, whereas OrgBean in StudyDetailGson uses a boolean with the same name,
     * so Gson would reject a JSON true or false here.
     */
    private int isFocus;
    private String realName;
    private String eduCard;
    /**
     * The organization fields sit flat on the user as well as inside orgInfoVo, and the class does
     * not copy values between them.
     */
    private String orgBusLicense;
    private String orgAddr;
    private String orgTel;
    /**
     * Each mark is a plain String; the list is null when the key is absent.
     */
    private List<String> userMarks;
    private BindOrgGson orgInfoVo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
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

    public String getConverImg() {
        return converImg;
    }

    public void setConverImg(String converImg) {
        this.converImg = converImg;
    }

    public String getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(String userBrief) {
        this.userBrief = userBrief;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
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

    public int getUserApply() {
        return userApply;
    }

    public void setUserApply(int userApply) {
        this.userApply = userApply;
    }

    public int getUserActive() {
        return userActive;
    }

    public void setUserActive(int userActive) {
        this.userActive = userActive;
    }

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public int getShowCredit() {
        return showCredit;
    }

    public void setShowCredit(int showCredit) {
        this.showCredit = showCredit;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEduCard() {
        return eduCard;
    }

    public void setEduCard(String eduCard) {
        this.eduCard = eduCard;
    }

    public String getOrgBusLicense() {
        return orgBusLicense;
    }

    public void setOrgBusLicense(String orgBusLicense) {
        this.orgBusLicense = orgBusLicense;
    }

    public String getOrgAddr() {
        return orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public List<String> getUserMarks() {
        return userMarks;
    }

    public void setUserMarks(List<String> userMarks) {
        this.userMarks = userMarks;
    }

    public BindOrgGson getOrgInfoVo() {
        return orgInfoVo;
    }

    public void setOrgInfoVo(BindOrgGson orgInfoVo) {
        this.orgInfoVo = orgInfoVo;
    }
}
