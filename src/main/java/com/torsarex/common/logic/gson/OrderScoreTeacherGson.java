/*
 * Pairs the party rated after an order with the dimensions used to rate it. The party's card is
 * held in yqnUserCardVo, and its userType is a plain int whose values are not fixed here. The
 * dimensions use the same OrderScoreCreditGson shape as OrderOrgScoreGson, so one rating form can
 * read either.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 订单评分对象（老师或机构）
 */
public class OrderScoreTeacherGson implements Serializable {
    private YqnUserCardVoBean yqnUserCardVo;
    private List<OrderScoreCreditGson> creditDimensionVo;

    public YqnUserCardVoBean getYqnUserCardVo() {
        return yqnUserCardVo;
    }

    public void setYqnUserCardVo(YqnUserCardVoBean yqnUserCardVo) {
        this.yqnUserCardVo = yqnUserCardVo;
    }

    public List<OrderScoreCreditGson> getCreditDimensionVo() {
        return creditDimensionVo;
    }

    public void setCreditDimensionVo(List<OrderScoreCreditGson> creditDimensionVo) {
        this.creditDimensionVo = creditDimensionVo;
    }

    /**
     * Card fields for the rated user: id, numeric type, image string, real name and description.
     * Unset ints read as 0 and unset strings as null.
     */
    public static class YqnUserCardVoBean implements Serializable {
        private int userId;
        private int userType;
        private String userImg;
        private String realName;
        /**
         * Stored independently of userType; nothing here checks or clears it based on that type.
         */
        private String teacherDesc;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public void setTeacherDesc(String teacherDesc) {
            this.teacherDesc = teacherDesc;
        }
    }
}
