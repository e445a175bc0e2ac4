/*
 * Hosts an AliyunVodPlayerView that a subclass assigns to mAliyunVodPlayerView, and plays a list
 * of short videos through it using STS credentials. In initData the view is configured and given
 * one small listener per player event; each listener holds the activity weakly and forwards to a
 * private handler here. refreshVideoSts fetches credentials over HTTP and builds vidSts, and
 * changePlaySource and onNext then reuse that object, changing only vid and title, so credentials
 * have to arrive before switching videos. Network callbacks set currentError, which onNext checks
 * before advancing. Lifecycle, focus and configuration callbacks resize the view between a 16:9
 * portrait box and full screen.
 */
package com.torsarex.common.ui.base

import android.content.res.Configuration
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.base.bean.AliyunSts
import com.aliyun.player.base.util.AliyunScreenMode
import com.aliyun.player.base.util.ScreenUtils
import com.aliyun.player.base.view.tipsview.ErrorInfo
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.common.okhttp.AlivcOkHttpClient
import com.aliyun.player.common.utils.FileUtils
import com.aliyun.player.nativeclass.CacheConfig
import com.torsarex.common.logic.network.interceptor.CallFactoryProxy
import com.aliyun.player.source.VidSts
import com.google.gson.Gson
import com.torsarex.common.R
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.util.LogUtil

import okhttp3.Request

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * aliyun player
 */
abstract class BaseVideoActivity : BaseUIActivity() {

    //当前错误的类型
    private var currentError: ErrorInfo? = ErrorInfo.Normal

    /**
     * A subclass sets this. initAliyunPlayerView only wires listeners if it is non-null when
     * initData runs, and onDestroy sets it back to null so later callbacks skip the view.
     */
    var mAliyunVodPlayerView: AliyunVodPlayerView? = null

    /**
     * Passed to needOnlyFullScreenPlay during initialisation; nothing in this class changes it
     * from false.
     */
    private var mNeedOnlyFullScreen = false
    // 保存播放的Vid的item位置
    private var currentVidItemPosition = 0
    /**
     * The playlist indexed by currentVidItemPosition; changePlaySource dereferences it with !!, so
     * it must be set before that call, while onNext tolerates null.
     */
    private var mShortVideoBean: ArrayList<ShortVideoBean>? = null
    //当前播放的视频id
    private var mCurrentVideoId: String = ""

    // STS 方式播放的视频源
    private var vidSts: VidSts? = null

    // 是否时间过期
    private var mIsTimeExpired = false


    /**
     * Reuses the vidSts built by refreshVideoSts and replaces its vid and title. If refreshVideoSts
     * has not succeeded yet, vidSts is null and null is handed to the view.
     */
    private fun changePlayVidSource(bean: ShortVideoBean) {
        if (mAliyunVodPlayerView != null) {
            mCurrentVideoId = bean.videoPlayerId
            vidSts?.vid = bean.videoPlayerId
            vidSts?.title = bean.videoDesc
            mAliyunVodPlayerView!!.setVidSts(vidSts)
        }
    }


    /**
     * Compares Build.DEVICE case-insensitively against a fixed set of device codes, two of which
     * also require a matching Build.MANUFACTURER; for a match, updatePlayerViewMode leaves the
     * window flags and immersive system UI alone in landscape but still stretches the view.
     */
    private fun isStrangePhone(): Boolean {
        val isuseMi4 = android.os.Build.DEVICE.equals("mx5", ignoreCase = true)
        val isuseNote = android.os.Build.DEVICE.equals("Redmi Note2", ignoreCase = true)
        val useZe = android.os.Build.DEVICE.equals("Z00A_1", ignoreCase = true)
        val useHonor = android.os.Build.DEVICE.equals("hwH60-L02", ignoreCase = true)
        val useMix = android.os.Build.DEVICE.equals("hermes", ignoreCase = true)
        val useHuawei = android.os.Build.DEVICE.equals("V4", ignoreCase = true) && "Meitu".equals(android.os.Build.MANUFACTURER, ignoreCase = true)
        val useMeizu = android.os.Build.DEVICE.equals("m1metal", ignoreCase = true) && "Meizu".equals(android.os.Build.MANUFACTURER, ignoreCase = true)
        return isuseMi4 || isuseNote || useZe || useHonor
                || useMix || useHuawei || useMeizu
    }


    /**
     * Subclass hook called by updatePlayerViewMode after the layout params are set, receiving the
     * Configuration orientation constant (portrait or landscape) rather than a screen mode value.
     */
    open fun screenCallBack(screenMode: Int) {
    }

    /**
     * 切换播放资源
     */
    open fun changePlaySource(position: Int) {
        currentVidItemPosition = position
        // No bounds check: an index outside the list, or a null list, throws here.
        val tempVideoInfo = mShortVideoBean!![currentVidItemPosition]
        if (vidSts != null) {
            // changePlayVidSource sets the same title again, so this assignment has no separate
            // effect.
            vidSts!!.title = tempVideoInfo.videoDesc
        }
        changePlayVidSource(tempVideoInfo)
    }

    // 初始化播放缓存配置
    private fun initCacheConfig() {
        val config = CacheConfig()
        // Writes the cache directory into the shared global config before copying the other
        // values, so every later reader of GlobalPlayerConfig sees this activity's app directory
        // plus the fixed subpath.
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this).toString() + GlobalPlayerConfig.CACHE_DIR_PATH
        config.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache
        config.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir
        config.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
        config.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB
        // Requires the player view to be non-null; the !! throws otherwise.
        mAliyunVodPlayerView!!.setCacheConfig(config)
    }

    //------以下是播放回调----------------------------------------------------------------------------------
    // 准备成功
    private fun onPrepared() {
        if (mAliyunVodPlayerView != null) {
            val mediaInfo = mAliyunVodPlayerView!!.mediaInfo
            if (mediaInfo != null) {
                // Replaces the id set by changePlayVidSource with the one the player reports for
                // the prepared media.
                mCurrentVideoId = mediaInfo.videoId
            }
        }

    }

    //第一帧开始显示回调
    private fun onFirstFrameStart() {

    }

    // 播放完成回调
    private fun onCompletion() {
        // In DEFAULT play type a finished video moves on to the next item; in any other type the
        // view shows its replay prompt instead.
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.DEFAULT) {
            onNext()
        } else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView!!.showReplay()
            }
        }
    }

    // 停止回调
    private fun onStopped() {

    }

    // 网络无效回调
    private fun onNetUnConnected() {
        // While this stays set, onNext refuses to advance.
        currentError = ErrorInfo.UnConnectInternet
    }


    // 网络重连回调
    private fun onReNetConnected(isReconnect: Boolean) {
        // Any reconnect clears the error, whatever isReconnect says.
        currentError = ErrorInfo.Normal
    }

    // 点击下一个按钮的回调
    private fun onNext() {
        // 需添加错误判断，播放错误无法播放下一个
        if (currentError == ErrorInfo.UnConnectInternet) {
            // Only STS play type shows the offline tip; other types return without feedback.
            if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
                mAliyunVodPlayerView!!.showErrorTipView(4014, "-1", resources.getString(R.string.alivc_net_disable))
            }
            return
        }
        // Wraps around the list: with 3 items and position 2, the increment gives 3, which exceeds
        // size - 1 = 2, so it resets to 0. With a null list the position grows without wrapping
        // and nothing plays.
        currentVidItemPosition++
        if (mShortVideoBean!=null&&currentVidItemPosition > mShortVideoBean!!.size - 1) {
            currentVidItemPosition = 0
        }
        if (mShortVideoBean!=null&&mShortVideoBean!!.size > 0) {
            val tempVideoInfo = mShortVideoBean!![currentVidItemPosition]
            if (tempVideoInfo != null) {
                changePlayVidSource(tempVideoInfo)
            }
        }
    }

    // 当前播放状态改变回调
    private fun onPlayStateSwitch(playState: Int) {



    }

    /**
     * 重新获取VidSts（用于时间过期重新获取vid资源）
     */
    fun refreshVideoSts(videoTitle: String?, videoId: String?) {
        // A null or empty id returns before any request is made, leaving vidSts unchanged.
        if (videoId.isNullOrEmpty()) {
            return
        }

        // Builds the endpoint from the host CallFactoryProxy.hostFor returns for the default base;
        // a failed request is only logged and vidSts keeps its previous value.
        AlivcOkHttpClient
                .getInstance()
                .get(CallFactoryProxy.hostFor("https://api.video-host.example/") + "up/aliyun/player/video/sts", object : AlivcOkHttpClient.HttpCallBack() {
                    override fun onError(call: Request?, e: IOException) {
                        LogUtil.e(e.message)
                    }

                    override fun onSuccess(call: Request?, data: String?) {
                        LogUtil.d("---------sts response received")
                        val gson = Gson()
                        val aliyunSts = gson.fromJson(data, AliyunSts::class.java)
                        // Parses the body with Gson and accepts it only when code is 200,
                        // credentials are present and the view still exists; any other response is
                        // ignored silently.
                        if (aliyunSts != null && aliyunSts.code == 200 && mAliyunVodPlayerView != null
                                 && aliyunSts.data!= null && aliyunSts.data.credentials != null) {
                            val stsBean = aliyunSts.data.credentials
                            // A new VidSts replaces the previous one, so later playlist switches
                            // reuse these credentials with only vid and title changed.
                            vidSts = VidSts()
                            vidSts?.accessKeyId = stsBean.accessKeyId
                            vidSts?.securityToken = stsBean.securityToken
                            vidSts?.accessKeySecret = stsBean.accessKeySecret
                            vidSts?.vid = videoId

                            // 刷新时设置上次的视频的title
                            if (null != videoTitle && videoTitle.isNotEmpty()) {
                                vidSts?.title = videoTitle
                            }

                            mAliyunVodPlayerView!!.setVidSts(vidSts)

                        }
                    }
                })






    }

    // 出错回调
    private fun onError(info: com.aliyun.player.bean.ErrorInfo) {


        // Compares the numeric values of the codes; this sets the flag and does nothing else with
        // the error.
        if (info.code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value) {
            mIsTimeExpired = true
        }



    }

    // 时间过期回调
    private fun onTimExpiredError() {

    }

    /**
     * Holds the activity through a weak reference so the player view does not keep a finished
     * activity alive; if the activity has been collected, the event is dropped. The listener
     * classes below follow the same pattern.
     */
    class MyPrepareListener(skinActivity: BaseVideoActivity) : IPlayer.OnPreparedListener {

        // 弱引用 activity ，解决内存泄露
        private val activityWeakReference: WeakReference<BaseVideoActivity> = WeakReference(skinActivity)

        override fun onPrepared() {
            val activity = activityWeakReference.get()
            if (activity != null) {
                // 准备完成触发
                activity.onPrepared()
            }
        }
    }

    /**
     * Forwards both network callbacks, which update currentError and so decide whether onNext may
     * advance.
     */
    class MyNetConnectedListener(baseVideoActivity: BaseVideoActivity) : AliyunVodPlayerView.NetConnectedListener {
        var weakReference: WeakReference<BaseVideoActivity> = WeakReference(baseVideoActivity)

        // 网络连接成功触发
        override fun onReNetConnected(isReconnect: Boolean) {
            val activity = weakReference.get()
            if (activity != null) {
                activity.onReNetConnected(isReconnect)
            }
        }

        // 网络连接失败触发
        override fun onNetUnConnected() {
            val activity = weakReference.get()
            if (activity != null) {
                activity.onNetUnConnected()
            }
        }

    }

    class MyCompletionListener(skinActivity: BaseVideoActivity) : IPlayer.OnCompletionListener {

        // 弱引用 activity ，解决内存泄露
        private val activityWeakReference: WeakReference<BaseVideoActivity> = WeakReference(skinActivity)

        override fun onCompletion() {
            val activity = activityWeakReference.get()
            if (activity != null) {
                activity.onCompletion()
            }
        }
    }

    class MyFrameInfoListener(skinActivity: BaseVideoActivity) : IPlayer.OnRenderingStartListener {

        // 弱引用 activity ，解决内存泄露
        private val activityWeakReference: WeakReference<BaseVideoActivity> = WeakReference(skinActivity)
        override fun onRenderingStart() {
            val activity = activityWeakReference.get()
            if (activity != null) {
                activity.onFirstFrameStart()
            }
        }
    }

    class MyStoppedListener(skinActivity: BaseVideoActivity) : OnStoppedListener {

        // 弱引用 activity ，解决内存泄露
        private val activityWeakReference: WeakReference<BaseVideoActivity> = WeakReference(skinActivity)
        override fun onStop() {
            val activity = activityWeakReference.get()
            if (activity != null) {
                activity.onStopped()
            }
        }
    }

    class MyOrientationChangeListener(activity: BaseVideoActivity) : AliyunVodPlayerView.OnOrientationChangeListener {
        private val weakReference: WeakReference<BaseVideoActivity> = WeakReference(activity)
        override fun orientationChange(isFullScreen: Boolean, currentMode: AliyunScreenMode) {
            val activity = weakReference.get()
            if (null != activity) {
                when (currentMode) {
                    // Returning to Small mode closes the activity only in URL play type; every
                    // other mode or type does nothing.
                    AliyunScreenMode.Small -> if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL) {
                        activity.finish()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    class MyOnTimeExpiredErrorListener(baseVodActivity: BaseVideoActivity) : AliyunVodPlayerView.OnTimeExpiredErrorListener {
        var weakReference: WeakReference<BaseVideoActivity> = WeakReference(baseVodActivity)

        // 视频时长过期时触发
        override fun onTimeExpiredError() {
            val activity = weakReference.get()
            // Safe-call form: a collected activity makes this a no-op.
            activity?.onTimExpiredError()
        }

    }

    class MyPlayStateBtnClickListener(baseVodActivity: BaseVideoActivity) : AliyunVodPlayerView.OnPlayStateBtnClickListener {
        var weakReference: WeakReference<BaseVideoActivity> = WeakReference(baseVodActivity)
        override fun onPlayBtnClick(playerState: Int) {
            val baseVodActivity = weakReference.get()
            baseVodActivity?.onPlayStateSwitch(playerState)
        }

    }

    class MySeekCompleteListener(baseVodActivity: BaseVideoActivity) : IPlayer.OnSeekCompleteListener {
        var weakReference: WeakReference<BaseVideoActivity> = WeakReference(baseVodActivity)

        // 当前拖动完成是触发
        override fun onSeekComplete() {
            val activity = weakReference.get()
            if (activity != null) {
                // Forwards to an empty handler in this class.
                activity.onSeekComplete()
            }
        }

    }

    private fun onSeekComplete() {

    }

    class MyOnErrorListener(baseVodActivity: BaseVideoActivity) : IPlayer.OnErrorListener {

        // 弱引用 activity ，解决内存泄露
        private val weakReference: WeakReference<BaseVideoActivity> = WeakReference(baseVodActivity)
        override fun onError(errorInfo: com.aliyun.player.bean.ErrorInfo) {
            // 播放出错触发
            val vodActivity = weakReference.get()
            if (vodActivity != null) {
                vodActivity.onError(errorInfo)
            }
        }

    }


    /**
     * The base initData runs first, so the view must be assigned by then or inside it; otherwise
     * no listeners are attached.
     */
    override fun initData() {
        super.initData()
        initAliyunPlayerView(this)
    }

    /**
     * 初始化 AliyunPlayerView
     * 或者设置对应播放参数的监听
     */
    private fun initAliyunPlayerView(activity: BaseVideoActivity) {
        // With a null view nothing is configured and network watching never starts.
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView!!.setKeepScreenOn(true)
            mAliyunVodPlayerView!!.setAutoPlay(true)

            mAliyunVodPlayerView!!.needOnlyFullScreenPlay(mNeedOnlyFullScreen)
            // Each listener gets the same activity, which is why the method takes it as a
            // parameter rather than using this.
            mAliyunVodPlayerView!!.setOnPreparedListener(MyPrepareListener(activity))
            mAliyunVodPlayerView!!.setNetConnectedListener(MyNetConnectedListener(activity))
            mAliyunVodPlayerView!!.setOnCompletionListener(MyCompletionListener(activity))
            mAliyunVodPlayerView!!.setOnFirstFrameStartListener(MyFrameInfoListener(activity))
            mAliyunVodPlayerView!!.setOnStoppedListener(MyStoppedListener(activity))

            mAliyunVodPlayerView!!.setOrientationChangeListener(MyOrientationChangeListener(activity))

            mAliyunVodPlayerView!!.setOnTimeExpiredErrorListener(MyOnTimeExpiredErrorListener(activity))
            mAliyunVodPlayerView!!.setOnPlayStateBtnClickListener(MyPlayStateBtnClickListener(activity))

            mAliyunVodPlayerView!!.setOnSeekCompleteListener(MySeekCompleteListener(activity))

            mAliyunVodPlayerView!!.setOnErrorListener(MyOnErrorListener(activity))
            // 开启网络监听
            mAliyunVodPlayerView!!.startNetWatch()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mAliyunVodPlayerView != null) {
            // Only pauses; onResume refreshes the layout but does not restart playback.
            mAliyunVodPlayerView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Layout is recomputed on resume, configuration change and focus change, so the view
        // matches the current orientation after any of them.
        updatePlayerViewMode()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()

    }

    /**
     * 更新播放器显示模式
     */
    private fun updatePlayerViewMode() {
        if (null != mAliyunVodPlayerView) {

            //切换为竖屏
            val screenOrientation = this.resources.configuration.orientation
            // Portrait restores the status bar and sizes the view to 16:9 of the screen width,
            // e.g. 1080 px wide gives 1080 * 9 / 16 = 607.5, truncated to 607 px tall.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                //显示状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunVodPlayerView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                val params = mAliyunVodPlayerView!!.layoutParams

                params.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                screenCallBack(screenOrientation)
            } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // For the listed devices the window keeps its current flags and only the size
                // changes.
                if (!isStrangePhone()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    // Combines layout-stable, hide-navigation and fullscreen flags with sticky
                    // immersive mode, so the bars hide and return only briefly on a swipe.
                    mAliyunVodPlayerView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                // Landscape fills the parent in both dimensions; any orientation other than
                // portrait or landscape leaves the view untouched and skips screenCallBack.
                val params = mAliyunVodPlayerView!!.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                screenCallBack(screenOrientation)

            }

        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the same layout and system UI rules on every focus gain or loss.
        updatePlayerViewMode()
    }


    override fun onDestroy() {
        // 退出销毁播放器
        if (mAliyunVodPlayerView != null) {
            // The player is destroyed and the field cleared before super.onDestroy, so handlers
            // reached afterwards see a null view.
            mAliyunVodPlayerView!!.onDestroy()
            mAliyunVodPlayerView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true only when both the view and super report true; the && short-circuits, so if
        // the view returns false, super.onKeyDown is never called and the key is reported as
        // unhandled. With no view, the result is whatever super returns.
        return (if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView!!.onKeyDown(keyCode, event)
        } else {
            true
        }) && super.onKeyDown(keyCode, event)
    }


}
