/*
 * Holds one page of events about an institution's teachers: paging counters plus ListBean rows.
 * Each row has an id, an int type, a user name, text content and a long time. The counters are
 * kept as received and never checked against the list.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 机构老师事件分页列表
 */
public class OrgTeacherEventGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null when unset, not an empty list.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One event row. Its type is an int whose values are not defined here, and an unset type reads
     * as 0.
     */
    public static class ListBean implements Serializable {
        private int id;
        private int type;
        private String userName;
        /**
         * Free text of the event; null when absent.
         */
        private String context;
        /**
         * Held as a long, like most time fields in this package, unlike the string time in
         * HonorTimeGson.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
