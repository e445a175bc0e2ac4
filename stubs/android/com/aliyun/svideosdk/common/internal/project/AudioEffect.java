// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: an audio effect on a clip.
package com.aliyun.svideosdk.common.internal.project;

public class AudioEffect {
    public int mEffectType;
    public float mWeight;
}
