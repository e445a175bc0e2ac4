/*
 * Gson model of an organization's detail: identity, contact and location fields, score and status
 * values, and lists of works, ads, courses, honors, teachers and other organizations.
 * GoodsDetailGson nests one of these under org.
 */
package com.torsarex.common.logic.gson;

import java.util.List;

/**
 * 机构详情实体
 */

public class OrgDetailGson {

    /**
     * id : 15
     * orgAddr : 城市
     * tagNames : 旱冰,轮滑,旱冰2
     * orgHonorCount : 0
     * orgCredit : 0.0
     * chainStatus : 1
     * orgLng : 0.0
     * orgLat : 0.0
     */

    private int id;
    private String orgCover;
    private String orgName;
    private String orgAddr;
    /**
     * One comma-joined string; the sample splits on its commas into three tags, 旱冰, 轮滑 and 旱冰2.
     * This class does no splitting.
     */
    private String tagNames;
    private String orgTel;
    /**
     * A count kept as text, such as the sample value 0.
     */
    private String orgHonorCount;
    private String orgLogo;
    /**
     * A score kept as text, such as 0.0 in the sample, like orgCredit in CreditScoreGson. Parse it
     * before comparing.
     */
    private String orgCredit;
    /**
     * A plain int status. The sample value is 1, and a missing key gives 0.
     */
    private int chainStatus;
    /**
     * The coordinates default to 0.0 when the key is absent, which is also the sample value. A 0.0
     * reading therefore cannot separate a missing location from one sent as zero.
     */
    private double orgLng;
    private double orgLat;
    /**
     * Each list below is null, not empty, when its key is missing, so callers must check before
     * iterating.
     */
    private List<OpusGson> works;
    private List<AdsGson> ads;
    private List<CourseGson> goods;
    private List<HonorGson> honors;
    /**
     * Same TeacherGson element type as GoodsDetailGson.teachers.
     */
    private List<TeacherGson> teachers;
    private List<OrgGson> otherOrgs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgCover() {
        return orgCover;
    }

    public void setOrgCover(String orgCover) {
        this.orgCover = orgCover;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAddr() {
        return orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public String getOrgHonorCount() {
        return orgHonorCount;
    }

    public void setOrgHonorCount(String orgHonorCount) {
        this.orgHonorCount = orgHonorCount;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getOrgCredit() {
        return orgCredit;
    }

    public void setOrgCredit(String orgCredit) {
        this.orgCredit = orgCredit;
    }

    public int getChainStatus() {
        return chainStatus;
    }

    public void setChainStatus(int chainStatus) {
        this.chainStatus = chainStatus;
    }

    public double getOrgLng() {
        return orgLng;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public double getOrgLat() {
        return orgLat;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public List<OpusGson> getWorks() {
        return works;
    }

    public void setWorks(List<OpusGson> works) {
        this.works = works;
    }

    public List<AdsGson> getAds() {
        return ads;
    }

    public void setAds(List<AdsGson> ads) {
        this.ads = ads;
    }

    public List<CourseGson> getGoods() {
        return goods;
    }

    public void setGoods(List<CourseGson> goods) {
        this.goods = goods;
    }

    public List<HonorGson> getHonors() {
        return honors;
    }

    public void setHonors(List<HonorGson> honors) {
        this.honors = honors;
    }

    public List<TeacherGson> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherGson> teachers) {
        this.teachers = teachers;
    }

    public List<OrgGson> getOtherOrgs() {
        return otherOrgs;
    }

    public void setOtherOrgs(List<OrgGson> otherOrgs) {
        this.otherOrgs = otherOrgs;
    }

}
