// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served here: a player view that
// plays its URL through android.media.MediaPlayer onto a TextureView, with cover, title, back,
// play/pause, fullscreen and (in fullscreen) lock buttons; window fullscreen moves the view over
// the activity's content.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private View thumbImageView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull;
    private boolean locked;
    private boolean prepared;
    private boolean pausedByHost;
    private boolean rotateWithSystem = true;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = dp(48);
        titleParams.topMargin = dp(12);
        addView(titleTextView, titleParams);
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        startButton.setOnClickListener(v -> clickStart());
        fullscreenButton = button(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        lockButton = button(android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.START);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            // Locking here only changes the button's alpha and stops onConfigurationChanged from
            // leaving fullscreen in portrait, while the library's lock also hides the other
            // controls and ignores touches until unlocked.
            locked = !locked;
            lockButton.setAlpha(locked ? 1f : 0.5f);
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
    }

    private ImageView button(int drawable, int gravity) {
        ImageView b = new ImageView(getContext());
        b.setImageResource(drawable);
        b.setPadding(dp(10), dp(10), dp(10), dp(10));
        addView(b, new LayoutParams(dp(44), dp(44), gravity));
        return b;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setUp(String url, String title) {
        release();
        this.url = url;
        titleTextView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        if (view != null) thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageView() { return thumbImageView; }
    public TextView getTitleTextView() { return titleTextView; }
    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }
    public boolean isRotateWithSystem() { return rotateWithSystem; }
    public void setVideoAllCallBack(GSYSampleCallBack callBack) { this.callBack = callBack; }
    public void setLockClickListener(LockClickListener listener) { lockClickListener = listener; }
    public void setNeedLockFull(boolean needLockFull) { this.needLockFull = needLockFull; }

    /** The player that is playing: this one (window fullscreen moves this view). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // This always returns this view, while the library's getCurrentPlayer returns the separate
        // fullscreen player once startWindowFullscreen has made one.
        return this;
    }

    private void clickStart() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                startButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                mediaPlayer.start();
                startButton.setImageResource(android.R.drawable.ic_media_pause);
            }
            return;
        }
        if (mediaPlayer != null || url == null) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                thumbContainer.setVisibility(GONE);
                if (!pausedByHost) {
                    mp.start();
                    startButton.setImageResource(android.R.drawable.ic_media_pause);
                }
                if (callBack != null) callBack.onPrepared(url, titleTextView.getText(), this);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                startButton.setImageResource(android.R.drawable.ic_media_play);
                thumbContainer.setVisibility(VISIBLE);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                release();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void onVideoPause() {
        pausedByHost = true;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    /** Continues what onVideoPause stopped; seek: from the position it stopped at (else as it stands). */
    public void onVideoResume(boolean seek) {
        // The seek flag is ignored here, so playback carries on wherever the MediaPlayer stands,
        // while the library seeks back to the saved position before starting when seek is true.
        if (!pausedByHost) return;
        pausedByHost = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        thumbContainer.setVisibility(VISIBLE);
    }

    /** Moves this view over the activity's content, hiding the action bar and status bar if asked. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This moves this same view and returns it, while the library builds a new player for
        // window fullscreen and returns that copy.
        if (normalParent != null || !(context instanceof Activity)) return this;
        Activity activity = (Activity) context;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (actionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        GSYVideoManager.setFullscreen(this);
        return this;
    }

    /** Puts the view back where it was before window fullscreen. */
    public void clearFullscreen() {
        if (normalParent == null) return;
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.getActionBar() != null) activity.getActionBar().show();
        lockButton.setVisibility(GONE);
        locked = false;
        GSYVideoManager.setFullscreen(null);
        if (callBack != null) callBack.onQuitFullscreen(url, titleTextView.getText(), this);
    }

    /** Follows a rotation: landscape goes window fullscreen, portrait comes back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (!locked) {
            clearFullscreen();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
}
