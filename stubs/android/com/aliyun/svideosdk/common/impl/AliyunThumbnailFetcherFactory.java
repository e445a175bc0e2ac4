// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: a thumbnail fetcher reading
// frames with android.media.MediaMetadataRetriever (times in ms from the source's start; where it gives no frame, a
// plain placeholder of the set size), answered on the main thread.
package com.aliyun.svideosdk.common.impl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher() {
            private final Handler main = new Handler(Looper.getMainLooper());
            private String path;
            private long startTime;
            private int width, height;

            @Override
            public int addVideoSource(String path, long startTime, long endTime, long overlapDuration) {
                this.path = path;
                this.startTime = startTime;
                return 0;
            }

            @Override
            public int setParameters(int width, int height, CropMode mode, VideoDisplayMode displayMode, int cacheSize) {
                this.width = width;
                this.height = height;
                return 0;
            }

            @Override
            public int requestThumbnailImage(long[] times, OnThumbnailCompletion callback) {
                String source = path;
                new Thread(() -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(source);
                        for (long time : times) {
                            Bitmap frame = retriever.getFrameAtTime((startTime + time) * 1000,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (frame != null && width > 0 && height > 0) {
                                // This stub stretches each frame to exactly width by height and
                                // ignores the crop mode, display mode and cache size given to
                                // setParameters, unlike the SDK, whose fetcher crops frames to the
                                // set size as the CropMode chosen there directs.
                                frame = Bitmap.createScaledBitmap(frame, width, height, true);
                            }
                            Bitmap result = frame != null ? frame : Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                            main.post(() -> callback.onThumbnailReady(result, time));
                        }
                    } catch (Exception e) {
                        main.post(() -> callback.onError(-1));
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                }).start();
                return 0;
            }

            @Override
            public void release() {
                path = null;
            }
        };
    }
}
