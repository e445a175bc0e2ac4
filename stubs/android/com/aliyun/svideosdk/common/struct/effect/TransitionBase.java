// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: a transition between clips.
package com.aliyun.svideosdk.common.struct.effect;

public class TransitionBase {
    public long mOverlapDuration;
}
