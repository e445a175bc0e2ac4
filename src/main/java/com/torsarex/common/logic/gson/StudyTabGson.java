/*
 * Holds one course category, an int id and its cateName, which Gson binds from JSON keys of the
 * same names. Missing keys leave 0 and null.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 视频课程分类
 */
public class StudyTabGson implements Serializable {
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
