// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: the recorder's options.
package com.aliyun.svideo.recorder.bean;

import java.io.Serializable;

public class AlivcRecordInputParam implements Serializable {
    public int resolutionMode, ratioMode, maxDuration, minDuration, gop, mixBackgroundColor, mixBackgroundImageMode;
    public boolean isUseFlip;
    public RenderingMode videoRenderingMode = RenderingMode.None;

    public static class Builder {
        private final AlivcRecordInputParam p = new AlivcRecordInputParam();

        public Builder setResolutionMode(int v) { p.resolutionMode = v; return this; }
        public Builder setRatioMode(int v) { p.ratioMode = v; return this; }
        public Builder setMaxDuration(int v) { p.maxDuration = v; return this; }
        public Builder setMinDuration(int v) { p.minDuration = v; return this; }
        public Builder setGop(int v) { p.gop = v; return this; }
        public Builder setIsUseFlip(boolean v) { p.isUseFlip = v; return this; }
        public Builder setVideoRenderingMode(RenderingMode v) { p.videoRenderingMode = v; return this; }
        public Builder setMixBackgroundColor(int v) { p.mixBackgroundColor = v; return this; }
        public Builder setMixBackgroundImageMode(int v) { p.mixBackgroundImageMode = v; return this; }
        public AlivcRecordInputParam build() { return p; }
    }
}
