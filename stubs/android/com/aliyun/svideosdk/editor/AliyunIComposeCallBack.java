// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: the progress of composing a video.
package com.aliyun.svideosdk.editor;

public interface AliyunIComposeCallBack {
    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
