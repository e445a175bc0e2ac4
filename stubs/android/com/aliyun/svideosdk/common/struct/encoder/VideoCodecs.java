// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: the encoder used.
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs { H264_HARDWARE, H264_SOFT }
