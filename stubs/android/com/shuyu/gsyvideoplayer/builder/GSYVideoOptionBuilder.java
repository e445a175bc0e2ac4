// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served here: collects the options of a
// player and applies them to it in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private boolean isTouchWiget = true, rotateViewAuto = true, lockLand, autoFullWithSize, showFullAnimation = true;
    private boolean needLockFull, cacheWithPlay;
    private String url, videoTitle;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setThumbImageView(View view) { thumbImageView = view; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean enabled) { isTouchWiget = enabled; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean enabled) { rotateViewAuto = enabled; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean enabled) { lockLand = enabled; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean enabled) { autoFullWithSize = enabled; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean enabled) { showFullAnimation = enabled; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean enabled) { needLockFull = enabled; return this; }
    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean enabled) { cacheWithPlay = enabled; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { videoTitle = title; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { this.callBack = callBack; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) { lockClickListener = listener; return this; }

    /**
     * Only the thumb, URL, title, callback, lock flag and lock listener reach the player; the
     * touch, rotation, landscape lock, auto-full, animation and cache options are kept but never
     * applied, unlike GSYVideoPlayer, whose build passes them all.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        player.setUp(url, videoTitle);
        player.setVideoAllCallBack(callBack);
        player.setNeedLockFull(needLockFull);
        player.setLockClickListener(lockClickListener);
    }
}
