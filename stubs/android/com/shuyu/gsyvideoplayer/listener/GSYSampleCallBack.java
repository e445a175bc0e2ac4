// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served here: the player's event hooks.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {}

    public void onQuitFullscreen(String url, Object... objects) {}
}
