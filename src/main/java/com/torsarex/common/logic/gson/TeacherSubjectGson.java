/*
 * Holds one teacher subject, an int id and cateName bound by Gson from keys of the same names. It
 * has the same shape as StudyTabGson but is a distinct type.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 老师科目
 */
public class TeacherSubjectGson implements Serializable {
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
