/*
 * Holds the single videoPath string used to play a video; Gson leaves it null when the key is
 * absent.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 视频播放地址
 */
public class VideoAddressGson implements Serializable {
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
