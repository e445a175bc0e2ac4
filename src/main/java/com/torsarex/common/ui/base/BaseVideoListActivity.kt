/*
 * Base screen for a paged short-video list, filled by subclasses that call initVideoData with each
 * fetched batch. On initData it fetches STS credentials from Repository, gives them to
 * videoPlayer, then asks the subclass to refresh. Pull-to-refresh and load-more events from the
 * player arrive through MyRefreshDataListener and set mIsLoadMore, which decides whether the next
 * batch replaces or extends the list. Network callbacks and refresh events are only registered
 * once a subclass sets videoPlayer and calls initListener.
 */
package com.torsarex.common.ui.base

import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.base.util.NetWatchdog
import com.torsarex.common.R
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.ui.base.video.ali.second.AlivcVideoListView
import com.torsarex.common.ui.base.video.ali.second.AlivcVideoPlayView
import com.torsarex.common.ui.base.viewmodel.VideoViewModel
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.ToastUtil
import java.lang.ref.WeakReference

abstract class BaseVideoListActivity : BaseUIActivity() {

    var videoPlayer : AlivcVideoPlayView ?= null
    private var mNetWatchDog : NetWatchdog ?= null
    /**
     * True from a load-more request until the next pull-to-refresh; initVideoData reads it to
     * choose addMoreData over refreshVideoList.
     */
    private var mIsLoadMore = false

    /**
     * Id of the last item of the latest non-empty batch, reset to -1 on refresh.
     */
    private var mLastVideoId = -1

    val videoViewModel by lazy { ViewModelProvider(this)[VideoViewModel::class.java] }

    /**
     * Page number of the latest non-empty batch; a null or empty batch leaves it unchanged.
     */
    var page :Int = 1

    override fun initData() {
        super.initData()
        initSts(true)
    }

    private fun initSts(needLoadData: Boolean){
        Repository.videoStsRepos {
            // If the credentials arrive before videoPlayer is set, they are dropped and
            // onRefreshList is not called.
            if (videoPlayer != null) {
                videoPlayer?.setStsInfo(it)
                onRefreshList(needLoadData)
            }
        }
    }

    fun initListener(){
        mNetWatchDog = NetWatchdog(this)
        mNetWatchDog?.setNetChangeListener(MyNetChangeListener(this))
        mNetWatchDog?.setNetConnectedListener(MyNetConnectedListener(this))
        videoPlayer?.setOnRefreshDataListener(MyRefreshDataListener(this))
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setNoStatusBar(this,true)
    }

    abstract fun onRefreshList(needLoadData: Boolean)

    /**
     * 刷新视频列表
     */
    fun initVideoData(page:Int,list: List<ShortVideoBean>?,position: Int){
        // Returning here leaves page, mLastVideoId, mIsLoadMore and the player list untouched, so
        // an empty load-more keeps the current list.
        if(list==null || list.isEmpty()) return
        this.page = page
        videoPlayer?.let{
            // Only the final element's id is kept; for a batch of three, that is the id of
            // list[2].
            list.forEachIndexed { index, shortVideoBean ->
                if(index == list.size-1){
                    mLastVideoId = shortVideoBean.id
                }
            }
            if(!mIsLoadMore){
                // A negative position such as -1 uses the overload without a start index; 0 or
                // more is passed through.
                if(position >=0){
                    videoPlayer?.refreshVideoList(list,position)
                }else{
                    videoPlayer?.refreshVideoList(list)
                }
            }else{
                videoPlayer?.addMoreData(list)
            }
        }

    }

    abstract fun onLoadMoreList()


    private fun onRefresh() {
        mIsLoadMore = false
        mLastVideoId = -1
        initSts(false)
        onRefreshList(false)
    }

    private fun onLoadMore() {
        mIsLoadMore = true
        onLoadMoreList()
    }

    private fun onNetDisconnected() {

    }

    private fun on4GToWifi() {

    }

    private fun onWifiTo4G() {
        ToastUtil.showShort(this,getString(R.string.alivc_operator_play))
    }

    /**
     * 网络重连
     */
    private fun onReNetConnected(isReconnect: Boolean) {

    }

    /**
     * 网络未连接
     */
    private fun onNetUnConnected() {
        ToastUtil.showShort(this,"无网络")
    }

    class MyNetChangeListener(activity: BaseVideoListActivity) : NetWatchdog.NetChangeListener{

        /**
         * The watchdog and player hold this listener, but the weak reference does not keep the
         * activity alive; once it is collected, callbacks do nothing.
         */
        private val weakReference = WeakReference<BaseVideoListActivity>(activity)

        override fun onNetDisconnected() {
            weakReference.get()?.onNetDisconnected()
        }

        override fun on4GToWifi() {
            weakReference.get()?.on4GToWifi()
        }

        override fun onWifiTo4G() {
            weakReference.get()?.onWifiTo4G()
        }
    }

    class MyNetConnectedListener(activity: BaseVideoListActivity) : NetWatchdog.NetConnectedListener {

        private val weakReference = WeakReference<BaseVideoListActivity>(activity)

        override fun onReNetConnected(isReconnect: Boolean) {
            weakReference.get()?.onReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            weakReference.get()?.onNetUnConnected()
        }
    }

    class MyRefreshDataListener(activity: BaseVideoListActivity) : AlivcVideoListView.OnRefreshDataListener {

        private val weakReference = WeakReference<BaseVideoListActivity>(activity)

        override fun onRefresh() {
            weakReference.get()?.onRefresh()
        }

        override fun onLoadMore() {
            weakReference.get()?.onLoadMore()
        }
    }

    override fun onStart() {
        super.onStart()
        // Watching runs only between onStart and onStop, and is skipped while initListener has not
        // yet created the watchdog.
        mNetWatchDog?.startWatch()
    }

    override fun onResume() {
        super.onResume()
        // The player follows the activity's resume and pause so playback stops while the screen is
        // hidden.
        videoPlayer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mNetWatchDog?.stopWatch()
    }

}
