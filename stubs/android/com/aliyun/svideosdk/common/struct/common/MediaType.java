// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: a clip's media kind.
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType { ANY_VIDEO_TYPE, ANY_IMAGE_TYPE }
