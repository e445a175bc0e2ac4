/*
 * Wraps one page of comments: page number, page size, page count, total and the ReplyGson items.
 * OrderGson, OrgListGson and OpusListGson use the same counter shape, but each is its own class
 * with no shared parent, so a paging change must be made in every one.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 动态评论分页列表
 */
public class ReViewGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    private List<ReplyGson> list;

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

    public List<ReplyGson> getList() {
        return list;
    }

    public void setList(List<ReplyGson> list) {
        this.list = list;
    }
}
