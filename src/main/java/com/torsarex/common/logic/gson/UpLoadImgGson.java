/*
 * Holds the url string returned for an uploaded file; Gson leaves it null when the key is missing.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 上传文件结果
 */
public class UpLoadImgGson implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
