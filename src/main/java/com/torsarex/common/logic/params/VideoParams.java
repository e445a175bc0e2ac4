/*
 * Serializable holder of six public string fields describing a video to send; each starts null.
 */
package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * 视频发送参数
 */

public class VideoParams implements Serializable {
    public String videoDesc;
    public String videoLocation;
    public String videoCategoryId;
    public String videoPlayerId;
    public String videoType;
    public String videoImg;
}
