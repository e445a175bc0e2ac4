// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the player's global settings.
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {
    public enum PLAYTYPE { DEFAULT, STS, URL }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;
    public static final String CACHE_DIR_PATH = "/aliyun_player_cache/";

    public static class PlayCacheConfig {
        public static boolean mEnableCache = false;
        public static String mDir;
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
