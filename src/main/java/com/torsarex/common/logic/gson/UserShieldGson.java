/*
 * Holds the list of shielded users, each with an id, a head image and a nickname, bound by Gson
 * from JSON. Unlike the paged wrappers, it has no paging counters, so the list is taken as given.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 屏蔽用户列表
 */
public class UserShieldGson implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Another separate ListBean type; refer to it as UserShieldGson.ListBean.
     */
    public static class ListBean implements Serializable {
        private int userId;
        private String userHeadImg;
        private String userNickName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }
    }
}
