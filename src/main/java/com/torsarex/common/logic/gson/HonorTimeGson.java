/*
 * Holds one year's honor certificates as a creation-time string plus the categories filed under
 * it. Each category is an id and a display name. The class only stores values, so anything left
 * unset stays null or 0.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 荣誉证书年份及其分类
 */
public class HonorTimeGson implements Serializable {
    private String createTime;
    /**
     * Null until set, since nothing here creates an empty list, so check it before iterating.
     */
    private List<CategorysBean> categorys;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CategorysBean> categorys) {
        this.categorys = categorys;
    }

    public static class CategorysBean implements Serializable {
        private int id;
        private String cateName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }
    }
}
