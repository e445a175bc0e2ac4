// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served here: knows the player shown in
// window fullscreen and takes it back.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer fullscreen;

    public static void setFullscreen(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    /** Leaves window fullscreen if a player of this activity is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = fullscreen;
        if (player == null || player.getContext() != context) return false;
        player.clearFullscreen();
        return true;
    }
}
