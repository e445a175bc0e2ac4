// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the VOD player view. It keeps
// the source and settings it is given and watches the network; no Aliyun VOD service is
// reachable here, so a source set on it ends in a network error (OnErrorListener and the error tip),
// as the SDK's player reports when it cannot reach the service.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.base.util.AliyunScreenMode;
import com.aliyun.player.base.util.NetWatchdog;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidSts;

public class AliyunVodPlayerView extends FrameLayout {
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);
        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    private final TextView tipView;
    private final NetWatchdog netWatchdog;
    private VidSts vidSts;
    private CacheConfig cacheConfig;
    private MediaInfo mediaInfo;
    private boolean autoPlay;
    private boolean onlyFullScreen;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnErrorListener onErrorListener;
    private OnStoppedListener onStoppedListener;
    private NetConnectedListener netConnectedListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        netWatchdog = new NetWatchdog(context);
        netWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                if (netConnectedListener != null) netConnectedListener.onReNetConnected(isReconnect);
            }

            @Override
            public void onNetUnConnected() {
                if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
            }
        });
    }

    public void setVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
        mediaInfo = new MediaInfo(vidSts == null ? null : vidSts.getVid(), vidSts == null ? null : vidSts.getTitle());
        if (vidSts == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            ErrorInfo error = new ErrorInfo(ErrorCode.ERROR_NETWORK_UNKNOWN, "vod service unreachable");
            showErrorTipView(error.getCode().getValue(), "-1", error.getMsg());
            if (onErrorListener != null) onErrorListener.onError(error);
        });
    }

    /**
     * The cache config and auto-play flag are kept but never read, so neither has any effect here.
     * The real view passes them on to its player.
     */
    public void setCacheConfig(CacheConfig cacheConfig) { this.cacheConfig = cacheConfig; }
    public MediaInfo getMediaInfo() { return mediaInfo; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void needOnlyFullScreenPlay(boolean onlyFullScreen) { this.onlyFullScreen = onlyFullScreen; }

    public void showReplay() {
        tipView.setText("重播");
        tipView.setVisibility(VISIBLE);
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        tipView.setText(errorMsg + "\n" + errorCode);
        tipView.setVisibility(VISIBLE);
    }

    /**
     * The prepared, completion, first-frame, seek, time-expired and play-button listeners are only
     * stored and never called, since nothing plays here. The real view calls them as playback goes
     * on.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { onPreparedListener = l; }
    public void setNetConnectedListener(NetConnectedListener l) { netConnectedListener = l; }
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { onCompletionListener = l; }
    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) { onFirstFrameStartListener = l; }
    public void setOnStoppedListener(OnStoppedListener l) { onStoppedListener = l; }
    public void setOrientationChangeListener(OnOrientationChangeListener l) { orientationChangeListener = l; }
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) { onTimeExpiredErrorListener = l; }
    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) { onPlayStateBtnClickListener = l; }
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) { onSeekCompleteListener = l; }
    public void setOnErrorListener(IPlayer.OnErrorListener l) { onErrorListener = l; }

    public void startNetWatch() {
        netWatchdog.startWatch();
    }

    public void pause() {
        if (onStoppedListener != null && mediaInfo != null) onStoppedListener.onStop();
    }

    /**
     * Only stops the watchdog and drops the source; there is no player to release, as the real
     * view does.
     */
    public void onDestroy() {
        netWatchdog.stopWatch();
        vidSts = null;
        mediaInfo = null;
    }

    /** Back in full screen returns to the small mode and takes the key; otherwise the key goes on. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full && !onlyFullScreen) {
            screenMode = AliyunScreenMode.Small;
            if (orientationChangeListener != null) orientationChangeListener.orientationChange(true, screenMode);
            return false;
        }
        return true;
    }
}
