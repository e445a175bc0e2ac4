/*
 * Carries one carousel ad entry as plain fields. As a Serializable class, it can be stored whole
 * or passed along with its parent object.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 广告（首页、机构详情的轮播图）
 */
public class AdsGson implements Serializable {
    private int aid;
    private String code;
    /**
     * A single string, not a list, holds the images.
     */
    private String adImages;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdImages() {
        return adImages;
    }

    public void setAdImages(String adImages) {
        this.adImages = adImages;
    }
}
