/*
 * Holds one page of daily study entries. It has the same paging counters as the other list
 * classes, plus its own nested ListBean. Each entry carries a title, text, an image string, a
 * permission code and a numeric creation time. The nested class shares its name with
 * CommunityListGson's ListBean but not its fields, so the two are not interchangeable.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 学习日常分页列表
 */
public class DailyGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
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
     * Implements Serializable so that serializing a whole DailyGson page does not fail on its
     * items.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String title;
        private String content;
        /**
         * The images arrive as one string.
         */
        private String imgs;
        /**
         * An int code kept as received; this class does not read it.
         */
        private int permissions;
        /**
         * A long, unlike the string createTime in HonorGson.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public int getPermissions() {
            return permissions;
        }

        public void setPermissions(int permissions) {
            this.permissions = permissions;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
