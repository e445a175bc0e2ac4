// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: encoding quality.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality { SSD, HD, SD, LD }
