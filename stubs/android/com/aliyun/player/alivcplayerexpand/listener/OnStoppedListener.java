// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: playback stopped.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
