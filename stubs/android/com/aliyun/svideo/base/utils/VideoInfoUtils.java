// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: logs a video file's metadata.
package com.aliyun.svideo.base.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class VideoInfoUtils {
    public static void printVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Log.d("VideoInfoUtils", path + ": " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    + ", " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + " ms");
        } catch (Exception e) {
            Log.d("VideoInfoUtils", path + ": " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
