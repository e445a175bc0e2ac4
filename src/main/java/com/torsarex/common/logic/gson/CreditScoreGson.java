/*
 * Gson model of an organization's credit-score response: a header bean, an overall score, rating
 * shares from five down to one, per-dimension scores, event counts and teacher records. Gson fills
 * the fields by reflection and matches JSON keys to field names unless @SerializedName sets the
 * key, so renaming a plain field breaks its mapping.
 */
package com.torsarex.common.logic.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机构信用评分数据实体类
 */
public class CreditScoreGson {
    //机构简介信息
    private UserInfoHeadPoVoBean userInfoHeadPoVo;

    /**
     * orgCredit : 4.4
     * creditStatisticalVo : {"five":0.5,"four":0,"one":0,"three":0.1667,"two":0.3333}
     * creditDimensionVos : [{"dimension":"whyx","dimensionScor":4},{"dimension":"trzj","dimensionScor":3},{"dimension":"pxkc","dimensionScor":3},{"dimension":"qysp","dimensionScor":3},{"dimension":"mdxsss","dimensionScor":2}]
     * opeEventVos : {"trueEventCount":4,"falseEventCount":2}
     */

    private String orgCredit;

    /**
     * Takes the object of shares per rating. In the sample, five is 0.5, two is 0.3333 and three
     * is 0.1667, and these sum to 1.
     */
    private ScoreDimensionGson creditStatisticalVo;

    /**
     * Takes the event-count object; the sample has 4 true events and 2 false events.
     */
    private UserEventGson opeEventVos;

    /**
     * Read from either key. If both keys appear, the one processed last is used, and on write Gson
     * uses orgTeacherEvent.
     */
    @SerializedName(value = "orgTeacherEvent", alternate = {"yqnUserOrgEventVos"})
    private OrgTeacherEventGson orgTeacherEvent;

    /**
     * Uses the same two-key reading as above, with teacherRecord or yqnUserExperienceVos.
     */
    @SerializedName(value = "teacherRecord", alternate = {"yqnUserExperienceVos"})
    private TeacherRecordGson teacherRecord;

    /**
     * One entry per dimension with its score, such as whyx with 4 in the sample. The field is null
     * when the key is missing.
     */
    private List<StarIntroduceGson> creditDimensionVos;

    public UserInfoHeadPoVoBean getUserInfoHeadPoVo() {
        return userInfoHeadPoVo;
    }

    public void setUserInfoHeadPoVo(UserInfoHeadPoVoBean userInfoHeadPoVo) {
        this.userInfoHeadPoVo = userInfoHeadPoVo;
    }

    public String getOrgCredit() {
        return orgCredit;
    }

    public void setOrgCredit(String orgCredit) {
        this.orgCredit = orgCredit;
    }

    public ScoreDimensionGson getCreditStatisticalVo() {
        return creditStatisticalVo;
    }

    public void setCreditStatisticalVo(ScoreDimensionGson creditStatisticalVo) {
        this.creditStatisticalVo = creditStatisticalVo;
    }

    public List<StarIntroduceGson> getCreditDimensionVos() {
        return creditDimensionVos;
    }

    public void setCreditDimensionVos(List<StarIntroduceGson> creditDimensionVos) {
        this.creditDimensionVos = creditDimensionVos;
    }

    public UserEventGson getOpeEventVos() {
        return opeEventVos;
    }

    public void setOpeEventVos(UserEventGson opeEventVos) {
        this.opeEventVos = opeEventVos;
    }

    public TeacherRecordGson getTeacherRecord() {
        return teacherRecord;
    }

    public void setTeacherRecord(TeacherRecordGson teacherRecord) {
        this.teacherRecord = teacherRecord;
    }

    public OrgTeacherEventGson getOrgTeacherEvent() {
        return orgTeacherEvent;
    }

    public void setOrgTeacherEvent(OrgTeacherEventGson teacherEvent) {
        this.orgTeacherEvent = teacherEvent;
    }

    /**
     * Nested header bean. Gson leaves id and workAge at 0 when their keys are absent, and the
     * String fields at null.
     */
    public static class UserInfoHeadPoVoBean {

        /**
         * id : 100017
         * desc : 2000
         * workAge : 10
         */

        private int id;
        private String name;
        private String img;
        private String address;
        /**
         * Held as text, although the sample value is 2000.
         */
        private String desc;
        private int workAge;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getWorkAge() {
            return workAge;
        }

        public void setWorkAge(int workAge) {
            this.workAge = workAge;
        }
    }
}
