/*
 * Describes one honor certificate: its name, school, images and creation time. The fields are kept
 * exactly as received, with no conversion.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 机构荣誉证书
 */
public class HonorGson implements Serializable {
    private int id;
    private String honorName;
    private String honorSchool;
    /**
     * All images share one string.
     */
    private String honorImgs;
    /**
     * A string here, while the other list entries in this package hold createTime as a long, so it
     * cannot go through the same numeric formatting.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorSchool() {
        return honorSchool;
    }

    public void setHonorSchool(String honorSchool) {
        this.honorSchool = honorSchool;
    }

    public String getHonorImgs() {
        return honorImgs;
    }

    public void setHonorImgs(String honorImgs) {
        this.honorImgs = honorImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
