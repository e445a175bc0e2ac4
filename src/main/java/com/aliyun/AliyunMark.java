/*
 * Holds shared constants for the video stitching flow: two fully qualified activity class names,
 * plus string keys for passing a video's ratio, height, width, editor config JSON path and
 * thumbnail.
 */
package com.aliyun;

/**
 * 阿里云视频拼接，标识管理类
 *
 */
public class AliyunMark {

    /**
     * Kept as a name string, not a class reference, so this class compiles without that activity
     * on its classpath.
     */
    public static final String NEXT_ACTIVITY_CLASS_NAME =
            "com.torsarex.common.ui.base.video.PublishActivity";

    /**
     * Also a plain name string, with the same effect.
     */
    public static final String tagClassName = "com.torsarex.common.ui.base.video.UploadActivity";


    /**
     * 视频的比例
     */
    public static final String KEY_PARAM_VIDEO_RATIO = "key_param_video_ratio";
    /**
     * 视频的高度
     */
    public static final String KEY_PARAM_VIDEO_HEIGHT = "key_param_video_height";
    /**
     * 视频的宽度
     */
    public static final String KEY_PARAM_VIDEO_WIDTH = "key_param_video_width";
    /**
     * 视频编辑器的配置json路径
     */
    public static final String KEY_PARAM_CONFIG = "project_json_path";

    /**
     * 视频的缩列图
     */
    public static final String KEY_PARAM_THUMBNAIL = "svideo_thumbnail";


}
