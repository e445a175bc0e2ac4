// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: how the recorder renders.
package com.aliyun.svideo.recorder.bean;

public enum RenderingMode { Race, FaceUnity, None }
