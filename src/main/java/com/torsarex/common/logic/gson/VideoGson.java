/*
 * Holds one video course card with an id, name, image and price, bound by Gson by field name. It
 * is the item type of StudyDetailListGson and of the video lists in StudyCourseGson, so changing
 * it changes both payloads.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 视频课程
 */
public class VideoGson implements Serializable {
    private int id;
    private String videoName;
    private String videoImg;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
