/*
 * Holds a user's basic profile together with the tags that user has selected, bound by Gson from
 * JSON by field name.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 用户资料与已选标签
 */
public class UserSelectTagGson implements Serializable {
    private String userNickName;
    private String userHeadImg;
    private int userSex;
    /**
     * A raw long with no date conversion here; absent means 0.
     */
    private long userBirth;
    /**
     * Null when absent, and duplicate tags are not removed.
     */
    private List<UserTagsBean> userTags;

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

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public long getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(long userBirth) {
        this.userBirth = userBirth;
    }

    public List<UserTagsBean> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTagsBean> userTags) {
        this.userTags = userTags;
    }

    /**
     * Uses tagsId where TagGson.TagsBean uses id, so the two tag types read different JSON keys.
     * They cannot be swapped without mapping between them.
     */
    public static class UserTagsBean implements Serializable {
        private int tagsId;
        private String tagsName;

        public int getTagsId() {
            return tagsId;
        }

        public void setTagsId(int tagsId) {
            this.tagsId = tagsId;
        }

        public String getTagsName() {
            return tagsName;
        }

        public void setTagsName(String tagsName) {
            this.tagsName = tagsName;
        }
    }
}
