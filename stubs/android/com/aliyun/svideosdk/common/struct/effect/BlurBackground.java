// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: a blurred background on a clip.
package com.aliyun.svideosdk.common.struct.effect;

public class BlurBackground {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
