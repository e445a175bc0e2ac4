/*
 * Holds an AlivcVideoListView at full size and passes every call straight to it, so the host
 * screen works through this view alone. refreshVideoList without a position starts from the first
 * video. The host's onPause and onResume have to be forwarded here for playback to pause and start
 * again.
 */
package com.torsarex.common.ui.base.video.ali.second

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.aliyun.player.base.bean.AliyunSts
import com.torsarex.common.logic.gson.ShortVideoBean

/**
 * The short-video player screen's body: the paged video list, refreshed or extended page by page.
 */
class AlivcVideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val listView = AlivcVideoListView(context)

    init {
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnRefreshDataListener(listener: AlivcVideoListView.OnRefreshDataListener) = listView.setOnRefreshDataListener(listener)

    fun setStsInfo(sts: AliyunSts.CredentialsBean?) = listView.setStsInfo(sts)

    fun refreshVideoList(list: List<ShortVideoBean>) = listView.setData(list, 0)

    /**
     * A position outside the list starts from the first video.
     */
    fun refreshVideoList(list: List<ShortVideoBean>, position: Int) = listView.setData(list, position)

    fun addMoreData(list: List<ShortVideoBean>) = listView.addMoreData(list)

    fun loadFailure() = listView.loadFailure()

    fun onPause() = listView.onPause()

    fun onResume() = listView.onResume()
}
