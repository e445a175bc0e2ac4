package com.torsarex.common.logic.params;

import java.util.ArrayList;
import java.util.List;

/**
 * Residency application made of one card and a list of experiences.
 */
public class ResidencyParams {

    public static class UserCard {
        public long startWorkTime;
        public String email;
        public String realName;
        public String userId;
        public String cardSchool;
        public String major;
        public String certificateImg;
        public int mainCourse;
        public String cardImg;
        public String profileImg;
        public int certificaType;
        public String cardNum;
        public String teacherDesc;
        /**
         * cardType starts as "0" unless the caller sets it.
         */
        public String cardType = "0";

    }

    /**
     * One work or study entry; startTime and endTime are long values.
     */
    public static class UserExperience {
        public String companyName;
        public String eduDesc;
        public String userId;
        public String workResult;
        public long startTime;
        public long endTime;
    }

    /**
     * Both parts are created up front, so callers can fill them in without checking for null.
     */
    public UserCard userCard = new UserCard();
    public List<UserExperience> userExperiences = new ArrayList<>();

}
