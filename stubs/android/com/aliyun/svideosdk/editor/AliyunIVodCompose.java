// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: composes an edited project into a video file.
package com.aliyun.svideosdk.editor;

import android.content.Context;

public interface AliyunIVodCompose {
    int init(Context context);

    int compose(String configPath, String outputPath, AliyunIComposeCallBack callback);

    int cancelCompose();

    int pauseCompose();

    int resumeCompose();

    void release();
}
