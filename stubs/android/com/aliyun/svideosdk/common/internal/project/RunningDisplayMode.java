// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: a display mode switch during a clip.
package com.aliyun.svideosdk.common.internal.project;

public class RunningDisplayMode {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
