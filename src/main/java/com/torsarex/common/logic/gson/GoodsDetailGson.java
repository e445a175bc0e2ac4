/*
 * Gson model of one course offering's detail: prices and counts, start, end and apply-end times,
 * flags and status, image and text fields, and the offering organization with its teachers as
 * nested models. Gson fills the fields by reflection from keys with the same names.
 */
package com.torsarex.common.logic.gson;

import java.util.List;

/**
 * 研修课
 */

public class GoodsDetailGson {

    /**
     * id : 2
     * goodsName : 内联班1
     * goodsSourcePrice : 90
     * goodsPrice : 180
     * goodsApply : 1123
     * startTime : 1557129600
     * endTime : 1557216000
     * canSplit : true
     * shopNum : 10
     * recruitNum : 8
     * expectPrice : 50
     * goodsTxt : q111
     * shopStatus : 0
     * applyEndTime : 1557129600000
     */

    private int id;
    private String goodsName;
    /**
     * The price fields are Strings, so a JSON number such as 90 arrives as its text, and callers
     * must parse it before doing arithmetic.
     */
    private String goodsSourcePrice;
    private String goodsPrice;
    private String goodsApply;
    /**
     * startTime and endTime are int. The 10-digit sample values, such as 1557129600, fit under
     * int's maximum of 2147483647.
     */
    private int startTime;
    private int endTime;
    /**
     * This is false when the key is missing, and the int counts below default to 0 in the same
     * way.
     */
    private boolean canSplit;
    private int shopNum;
    private int recruitNum;
    private String expectPrice;
    /**
     * A single String rather than a list; any splitting is left to callers.
     */
    private String goodsImgs;
    private String goodsTxt;
    private int shopStatus;
    /**
     * Nested organization detail, parsed by the same rules as its own class; it is null when the
     * key is absent.
     */
    private OrgDetailGson org;
    /**
     * Kept as long because the 13-digit sample 1557129600000 is more than 700 times int's maximum,
     * so an int field could not hold it.
     */
    private long applyEndTime;
    /**
     * This is null, not empty, when the key is missing.
     */
    private List<TeacherGson> teachers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSourcePrice() {
        return goodsSourcePrice;
    }

    public void setGoodsSourcePrice(String goodsSourcePrice) {
        this.goodsSourcePrice = goodsSourcePrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsApply() {
        return goodsApply;
    }

    public void setGoodsApply(String goodsApply) {
        this.goodsApply = goodsApply;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isCanSplit() {
        return canSplit;
    }

    public void setCanSplit(boolean canSplit) {
        this.canSplit = canSplit;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public int getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(int recruitNum) {
        this.recruitNum = recruitNum;
    }

    public String getExpectPrice() {
        return expectPrice;
    }

    public void setExpectPrice(String expectPrice) {
        this.expectPrice = expectPrice;
    }

    public String getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(String goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public String getGoodsTxt() {
        return goodsTxt;
    }

    public void setGoodsTxt(String goodsTxt) {
        this.goodsTxt = goodsTxt;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public OrgDetailGson getOrg() {
        return org;
    }

    public void setOrg(OrgDetailGson org) {
        this.org = org;
    }

    public List<TeacherGson> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherGson> teachers) {
        this.teachers = teachers;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }
}
