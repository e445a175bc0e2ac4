/*
 * Models one media item placed on an editing timeline: its source path, timeline start and end,
 * trim in and out points, per-clip effects (transition, animations, blur backgrounds, running
 * display modes, audio effects, denoise) and encoding metadata such as fps, bitrate, GOP and
 * quality. Nearly every member is a plain accessor over mutable state, so callers own the order in
 * which values are set. Duration on the timeline is derived from start and end rather than read
 * from the stored duration field. The validate method combines the source path, the media type and
 * that derived duration to decide whether the clip is usable.
 */
package com.aliyun.svideosdk.common.internal.project;

import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.effect.BlurBackground;
import com.aliyun.svideosdk.common.struct.effect.TransitionBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Clip {

    /**
     * Clip identifier; the remove methods below match child objects by their own ids, not by this
     * one.
     */
    private int mId;

    /**
     * clip在时间轴上的起止时间
     */
    private long startTime;
    private long endTime;

    /**
     * clip实际播放的入点时间
     */
    private long mInDuration;


    /**
     * clip实际播放的退点时间
     */
    private long mOutDuration;

    /**
     * Stored on its own and never derived from the start, end, in or out times; getDurationMilli
     * does not read it.
     */
    private long mDuration;
    /**
     * Backs both getPath/getSrc and setPath/setSrc, so either setter changes the value seen by
     * both getters.
     */
    private String src;
    /**
     * Starts empty, but setRunningDisplayModes may replace it with null, which is why
     * removeRunningDisplayMode checks for null.
     */
    private List<RunningDisplayMode> mRunningDisplayModes = new ArrayList<>();

    /**
     * 入场动画
     */
    private int mInAnimation;

    /**
     * 出场动画
     */
    private int mOutAnimation;

    /**
     * 过渡动画
     */
    private TransitionBase mTransition;

    /**
     * 显示模式
     */
    private int mDisplayMode;

    /**
     * 模糊背景
     */
    private List<BlurBackground> mBlurBackgrounds = new ArrayList<>();

    /**
     * 音频特效类型
     */
    private List<AudioEffect> mAudioEffects = new ArrayList<>();

    /**
     * 去噪开关
     */
    private boolean mDenoise;

    /**
     * 去噪等级
     */
    private float denoiseWeight;

    /**
     * 当前clip视频帧率
     */
    private int mFps;

    /**
     * 当前clip视频比特率
     */
    private int mBitrate;

    /**
     * 当前clip视频GOP
     */
    private int gop;
    /**
     * 视频质量
     */
    private int quality;

    /**
     * 音乐权重，默认-1
     */
    private int mMusicWeight = -1;

    /**
     * Defaults to video, so a clip whose type is never set is treated as video by validate. Any
     * type other than the two ANY_ constants makes both isImage and isVideo return false.
     */
    public MediaType mediaType = MediaType.ANY_VIDEO_TYPE;

    public int mediaWidth = 0; //媒体宽度信息
    public int mediaHeight = 0; //媒体高度信息
    /**
     * Defaults to -1 rather than 0, so an unset rotation can be told apart from a real 0-degree
     * rotation.
     */
    public int rotation = -1; //视频旋转信息

    public boolean isImage(){
        return mediaType.equals(MediaType.ANY_IMAGE_TYPE);
    }

    public boolean isVideo(){
        return mediaType.equals(MediaType.ANY_VIDEO_TYPE);
    }


    public void setTransition(TransitionBase transition) {
        mTransition = transition;
    }

    public TransitionBase getTransition() {
        return mTransition;
    }

    /**
     * Appends without checking for duplicates, so the same effect can be added more than once.
     */
    public void addAudioEffect(AudioEffect audioEffect) {
        mAudioEffects.add(audioEffect);
    }


    /**
     * Returns the live list, so changes made by the caller change this clip.
     */
    public List<AudioEffect> getAudioEffects() {
        return mAudioEffects;
    }


    /**
     * Removes only the first element equal to the argument. Returning straight after remove is
     * required, because continuing the for-each over a list that was just modified would throw
     * ConcurrentModificationException.
     */
    public boolean removeAudioEffect(AudioEffect audioEffect) {
        for(AudioEffect next : mAudioEffects){
            if(next.equals(audioEffect)){
                mAudioEffects.remove(next);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取退点时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取clip所占用的实际时长，直接由结束时间减去开始时间计算
     */
    public long getDurationMilli() {
        // No clamping: a start of 1000 and an end of 4000 give 3000, and an end before the start
        // gives a negative result.
        return endTime - startTime;
    }

    public List<BlurBackground> getBlurBackgrounds() {
        return mBlurBackgrounds;
    }

    /**
     * Stores the caller's list reference as given, and null is accepted.
     */
    public void setBlurBackgrounds(List<BlurBackground> blurBackgrounds) {
        mBlurBackgrounds = blurBackgrounds;
    }

    public String getPath() {
        return src;
    }

    public void setPath(String src) {
        this.src = src;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public List<RunningDisplayMode> getRunningDisplayModes() {
        return mRunningDisplayModes;
    }

    public void setRunningDisplayModes(List<RunningDisplayMode> runningDisplayModes) {
        mRunningDisplayModes = runningDisplayModes;
    }

    public boolean isDenoise() {

        return mDenoise;
    }

    public float getDenoiseWeight() {
        return denoiseWeight;
    }

    public void setDenoiseWeight(float denoiseWeight) {
        this.denoiseWeight = denoiseWeight;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    /**
     * Removes at most the first entry whose id matches; iterator.remove keeps the iteration valid.
     * A null list or an id with no match leaves the clip unchanged.
     */
    public void removeRunningDisplayMode(int runningId){
        if(mRunningDisplayModes == null){
            return;
        }
        Iterator<RunningDisplayMode> iterator = mRunningDisplayModes.iterator();
        while(iterator.hasNext()){
            if(iterator.next().getId() == runningId){
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Same rules as removeRunningDisplayMode: first match only, and a no-op when the list is null
     * or nothing matches.
     */
    public void removeBlurBackground(int blurId){
        if(mBlurBackgrounds == null){
            return;
        }
        Iterator<BlurBackground> iterator = mBlurBackgrounds.iterator();
        while(iterator.hasNext()){
            if(iterator.next().getId() == blurId){
                iterator.remove();
                break;
            }
        }
    }
    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
    }


    public void setDenoise(boolean denoise) {
        mDenoise = denoise;
    }

    /**
     * Trim in-point within the source media, kept separate from startTime, which is the clip's
     * position on the timeline.
     */
    public long getInDuration() {
        return mInDuration;
    }

    public void setInDuration(long inDuration) {
        mInDuration = inDuration;
    }

    public long getOutDuration() {
        return mOutDuration;
    }

    public void setOutDuration(long outDuration) {
        mOutDuration = outDuration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public int getMusicWeight() {
        return mMusicWeight;
    }

    /**
     * The default of -1 is kept until a caller sets a weight.
     */
    public void setMusicWeight(int musicWeight) {
        mMusicWeight = musicWeight;
    }

    public int getInAnimation() {
        return mInAnimation;
    }

    public void setInAnimation(int inAnimation) {
        mInAnimation = inAnimation;
    }

    public int getOutAnimation() {
        return mOutAnimation;
    }

    public void setOutAnimation(int outAnimation) {
        mOutAnimation = outAnimation;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(int mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getGop() {
        return gop;
    }


    public void setGop(int gop) {
        this.gop = gop;
    }

    @Override
    public String toString() {
        // Reports the duration derived from start and end, not the stored mDuration.
        return "[videoFile:" + src + ", duration:" + getDurationMilli() + "]";
    }

    /**
     * Precondition: src must be set, since the File constructor throws NullPointerException on
     * null. A video with start 2000 and end 2000 gives a duration of 0 and fails. An image passes
     * on file existence alone, whatever its times.
     */
    public boolean validate() {
        File file = new File(src);
        if(!file.exists()){
            return false;
        }
        if(isVideo() && getDurationMilli() <= 0){
            return false;
        }
        return true;
    }
}
