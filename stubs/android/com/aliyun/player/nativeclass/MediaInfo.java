// Stand-in for the Aliyun player SDK (com.aliyun.player), not served here: what is known of the source playing.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final String videoId;
    private final String title;

    public MediaInfo(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() { return videoId; }
    public String getTitle() { return title; }
}
