// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), not served here: the upload's events.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * Lacks the SDK's progress and token-expiry callbacks.
 */
public abstract class VODUploadCallback {
    public void onUploadStarted(UploadFileInfo info) {}

    public void onUploadSucceed(UploadFileInfo info) {}

    public void onUploadFailed(UploadFileInfo info, String code, String message) {}
}
