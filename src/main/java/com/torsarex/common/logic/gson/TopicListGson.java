/*
 * Wraps one page of topics: four paging counters and the topic entries, bound by Gson by field
 * name and never recomputed here.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 话题分页列表
 */
public class TopicListGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null if the key is absent. Its size is not checked against pageSize or total.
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
     * One topic, holding only an id and its text. It is a distinct type from the other ListBean
     * classes in this package, so refer to it as TopicListGson.ListBean.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String topicContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }
    }
}
