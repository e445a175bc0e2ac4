// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: how a video fills its frame.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode { SCALE, FILL }
