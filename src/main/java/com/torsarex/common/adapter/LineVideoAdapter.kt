/*
 * Lists videos with a cover, a name and a price label. Tapping a row first goes through
 * LoginManager.checkLogin, then opens the video detail route with the video's id. When showAll is
 * false the adapter reports at most four items, so only the first four entries of list are shown.
 * openActivity builds the ARouter Postcard, lets the caller add extras and then navigates.
 */
package com.torsarex.common.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.LoginManager
import com.torsarex.common.R
import com.torsarex.common.logic.gson.VideoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil

class LineVideoAdapter(val list: MutableList<VideoGson>, private val showAll: Boolean) :
    BaseQuickAdapter<VideoGson, BaseViewHolder>(
        R.layout.common_item_study_course_child,
        list
    ), LoadMoreModule, OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    /**
     * The block runs before navigation, so any extras it adds travel with the request. Hosted in a
     * BaseUIActivity, navigation uses request code 3003 so that activity can receive a result; in
     * any other context it navigates without one.
     */
    private fun openActivity(path: String, block: (Postcard) -> Unit) {
        val postcard = ARouter.getInstance().build(path)
        block(postcard)
        if (context is BaseUIActivity) {
            postcard.navigation(context as BaseUIActivity, 3003)
        } else {
            postcard.navigation()
        }
    }

    /**
     * With showAll false, 7 videos report 4 items and 3 videos report 3. With showAll true, every
     * video is reported.
     */
    override fun getDefItemCount(): Int {
        return if (showAll) {
            list.size
        } else {
            if (list.size <= 4) {
                list.size
            } else {
                4
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, p: Int) {
        LoginManager.checkLogin {
            openActivity("/home/VideoDetailActivity") {
                // The item is read from position p only after the login check passes and its
                // callback runs.
                it.withInt("key video id", getItem(p).id)
            }
        }
    }

    override fun convert(holderView: BaseViewHolder, item: VideoGson) {
        setOnItemClickListener(this)
        holderView.getView<TextView>(R.id.item_opus_content_txt).visibility = View.GONE
        val img: ImageView = holderView.getView(R.id.item_opus_img)
        GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(item.videoImg))
        holderView.setText(R.id.item_opus_title_txt, item.videoName)
        // A price equal to 0.0 shows "免费". Any other value shows "￥" followed by
        // StringUtil.twoDecimalPoint of the price.
        if (item.price.toDouble() == 0.0) {
            holderView.setText(R.id.item_study_child_money, "免费")
        } else {
            holderView.setText(
                R.id.item_study_child_money,
                "￥" + StringUtil.twoDecimalPoint(item.price)
            )
        }
    }
}
