// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: the video editor's options.
package com.aliyun.svideo.editor.bean;

import java.io.Serializable;

public class AlivcEditInputParam implements Serializable {
    public int ratio, resolutionMode, frameRate, gop;
    public boolean hasTailAnimation, deNoise;

    public static class Builder {
        private final AlivcEditInputParam p = new AlivcEditInputParam();

        public Builder setRatio(int v) { p.ratio = v; return this; }
        public Builder setResolutionMode(int v) { p.resolutionMode = v; return this; }
        public Builder setHasTailAnimation(boolean v) { p.hasTailAnimation = v; return this; }
        public Builder setFrameRate(int v) { p.frameRate = v; return this; }
        public Builder setGop(int v) { p.gop = v; return this; }
        public Builder setDeNoise(boolean v) { p.deNoise = v; return this; }
        public AlivcEditInputParam build() { return p; }
    }
}
