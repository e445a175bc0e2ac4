// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the player's screen mode.
package com.aliyun.player.base.util;

public enum AliyunScreenMode { Small, Full }
