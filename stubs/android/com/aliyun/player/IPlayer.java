// Stand-in for the Aliyun player SDK (com.aliyun.player), not served here: the player's listeners.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

/**
 * Listeners only; the SDK's IPlayer also declares playback methods.
 */
public interface IPlayer {
    interface OnPreparedListener { void onPrepared(); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnSeekCompleteListener { void onSeekComplete(); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
}
