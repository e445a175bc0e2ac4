/*
 * Wraps one page of video courses: four paging counters copied from JSON, plus that page's
 * VideoGson items. No counter is derived from another or from the list size, so a caller that
 * needs them to agree must compare them itself.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 视频课程分页列表
 */
public class StudyDetailListGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null if the key is missing.
     */
    private List<VideoGson> list;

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

    public List<VideoGson> getList() {
        return list;
    }

    public void setList(List<VideoGson> list) {
        this.list = list;
    }
}
