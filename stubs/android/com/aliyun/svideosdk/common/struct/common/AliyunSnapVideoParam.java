// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), not served here: the options of the crop screen.
package com.aliyun.svideosdk.common.struct.common;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import java.io.Serializable;

public class AliyunSnapVideoParam implements Serializable {
    public int frameRate, gop, resolutionMode, ratioMode, sortMode;
    public String[] filterList;
    public VideoDisplayMode cropMode = VideoDisplayMode.SCALE;
    public VideoQuality videoQuality = VideoQuality.HD;
    public VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
    public boolean needRecord;
    public int minVideoDuration, maxVideoDuration, minCropDuration;

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setFrameRate(int v) { p.frameRate = v; return this; }
        public Builder setGop(int v) { p.gop = v; return this; }
        public Builder setFilterList(String[] v) { p.filterList = v; return this; }
        public Builder setCropMode(VideoDisplayMode v) { p.cropMode = v; return this; }
        public Builder setVideoQuality(VideoQuality v) { p.videoQuality = v; return this; }
        public Builder setVideoCodec(VideoCodecs v) { p.videoCodec = v; return this; }
        public Builder setResolutionMode(int v) { p.resolutionMode = v; return this; }
        public Builder setRatioMode(int v) { p.ratioMode = v; return this; }
        public Builder setSortMode(int v) { p.sortMode = v; return this; }
        public Builder setNeedRecord(boolean v) { p.needRecord = v; return this; }
        public Builder setMinVideoDuration(int v) { p.minVideoDuration = v; return this; }
        public Builder setMaxVideoDuration(int v) { p.maxVideoDuration = v; return this; }
        public Builder setMinCropDuration(int v) { p.minCropDuration = v; return this; }
        public AliyunSnapVideoParam build() { return p; }
    }
}
