/*
 * Holds the three strings returned for a video upload, videoId, uploadAuth and uploadAddress. Gson
 * binds each one by field name, and they are passed on unparsed.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 阿里云上传凭证与地址
 */
public class VideoAuthGson implements Serializable {
    /**
     * A String here, while other classes in this package hold videoId as an int.
     */
    private String videoId;
    private String uploadAuth;
    private String uploadAddress;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }
}
