/*
 * Shows a bottom sheet with two share targets and a cancel row, all handled by one click listener
 * that routes by view id. The first layout reports type 0 and the second type 1 through
 * shareCallBack. The cancel row calls cancel(). Every tap then closes the popup. The callback is
 * looked up at tap time, so if none is set, taps only close it.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torsarex.common.R
import com.lxj.xpopup.core.BottomPopupView

class WxSharePopup(context: Context) : BottomPopupView(context) {
    interface ShareCallBack {
        fun shareCallBack(type: Int)
        fun cancel()
    }

    private var callBack: ShareCallBack? = null
     fun setShareCallBack(callBack: ShareCallBack){
        this.callBack = callBack
     }

    override fun getImplLayoutId(): Int {
        return R.layout.common_dialog_wx_share
    }

    override fun onCreate() {
        super.onCreate()
        val wxLayout = findViewById<RelativeLayout>(R.id.item_wx_layout)
        val wxFriendLayout = findViewById<RelativeLayout>(R.id.item_wx_friend_layout)
        val cancel = findViewById<TextView>(R.id.item_share_cancel_txt)
        // One listener serves all three views; the when picks the branch from the clicked view's
        // id.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.item_wx_layout -> callBack?.shareCallBack(0)
                R.id.item_wx_friend_layout -> callBack?.shareCallBack(1)
                R.id.item_share_cancel_txt -> callBack?.cancel()
            }
            // Closing sits outside the when, so it follows the callback in every branch.
            dialog.dismiss()
        }
        wxLayout.setOnClickListener(listener)
        wxFriendLayout.setOnClickListener(listener)
        cancel.setOnClickListener(listener)
    }

}
