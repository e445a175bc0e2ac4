/*
 * Describes one institution: identity, images, contact, credit text, tag text, four counters, its
 * area and a sample of works. The nested AreaBean and WorkBean are small separate holders, and
 * OrgListGson wraps a page of these objects. All values are stored as given, and no count is
 * derived from another field, so orgWorksNum need not equal works.size().
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 机构
 */
public class OrgGson implements Serializable {
    private int id;
    private String orgName;
    private String orgLogo;
    private String orgCover;
    private String orgTel;
    /**
     * Credit is held as text, not a number, so sorting or comparing by it needs parsing first.
     */
    private String orgCredit;
    /**
     * A second honor count, held as text beside the int orgHonorNum; the two are set independently
     * and never reconciled here.
     */
    private String orgHonorCount;
    /**
     * All tags sit in one string; this class does no splitting into separate tags.
     */
    private String tagNames;
    /**
     * The int counters default to 0 when unset, which reads the same as a real zero.
     */
    private int orgHonorNum;
    private int orgWorksNum;
    private int orgPraiseNum;
    private int orgViewNum;
    private AreaBean area;
    /**
     * Null until set. Each entry is a WorkBean, which holds an id, a category and an image but,
     * unlike OpusGson, no name.
     */
    private List<WorkBean> works;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getOrgCover() {
        return orgCover;
    }

    public void setOrgCover(String orgCover) {
        this.orgCover = orgCover;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public String getOrgCredit() {
        return orgCredit;
    }

    public void setOrgCredit(String orgCredit) {
        this.orgCredit = orgCredit;
    }

    public String getOrgHonorCount() {
        return orgHonorCount;
    }

    public void setOrgHonorCount(String orgHonorCount) {
        this.orgHonorCount = orgHonorCount;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public int getOrgHonorNum() {
        return orgHonorNum;
    }

    public void setOrgHonorNum(int orgHonorNum) {
        this.orgHonorNum = orgHonorNum;
    }

    public int getOrgWorksNum() {
        return orgWorksNum;
    }

    public void setOrgWorksNum(int orgWorksNum) {
        this.orgWorksNum = orgWorksNum;
    }

    public int getOrgPraiseNum() {
        return orgPraiseNum;
    }

    public void setOrgPraiseNum(int orgPraiseNum) {
        this.orgPraiseNum = orgPraiseNum;
    }

    public int getOrgViewNum() {
        return orgViewNum;
    }

    public void setOrgViewNum(int orgViewNum) {
        this.orgViewNum = orgViewNum;
    }

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public List<WorkBean> getWorks() {
        return works;
    }

    public void setWorks(List<WorkBean> works) {
        this.works = works;
    }

    /**
     * The area the institution belongs to, as an id and a display name.
     */
    public static class AreaBean implements Serializable {
        private int id;
        private String areaName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * A trimmed work entry embedded in an institution; OpusGson holds the fuller record that
     * includes a name.
     */
    public static class WorkBean implements Serializable {
        private int id;
        private String cateName;
        private String workImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getWorkImg() {
            return workImg;
        }

        public void setWorkImg(String workImg) {
            this.workImg = workImg;
        }
    }
}
