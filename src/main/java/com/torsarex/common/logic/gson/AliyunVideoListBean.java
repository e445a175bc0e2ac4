/*
 * Holds one page of the short-video list: the paging counters and the items. Its ShortVideoBean
 * list has the type that BaseVideoListAdapter's setData and addMoreData take.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 短视频分页列表
 */
public class AliyunVideoListBean implements Serializable {
    /**
     * pageNum is compared with pages to decide whether another page exists, as the reply adapter
     * does with its own page data.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    private List<ShortVideoBean> list;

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

    public List<ShortVideoBean> getList() {
        return list;
    }

    public void setList(List<ShortVideoBean> list) {
        this.list = list;
    }
}
