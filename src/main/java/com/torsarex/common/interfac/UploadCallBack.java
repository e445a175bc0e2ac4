/*
 * Upload callback with a hook before starting, success with a path, and failure with a message.
 */
package com.torsarex.common.interfac;

public interface UploadCallBack {
    void success(String path);//回调方法
    void fail(String msg);
    void before();
}
