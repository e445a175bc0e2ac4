/*
 * Describes one institution work as an int id, an image string, a name and a category name, all
 * held without conversion. OpusListGson keeps a page of these in its list field.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 机构作品
 */
public class OpusGson implements Serializable {
    private int id;
    /**
     * Kept as a raw string; no URL building happens here.
     */
    private String workImg;
    private String workName;
    private String cateName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkImg() {
        return workImg;
    }

    public void setWorkImg(String workImg) {
        this.workImg = workImg;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
