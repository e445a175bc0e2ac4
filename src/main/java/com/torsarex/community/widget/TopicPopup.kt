/*
 * Bottom popup that lets the user pick topics from the list passed to the constructor. The adapter
 * wraps a mutable copy of that list. Cancel closes without reporting, while Confirm passes the
 * adapter's selected items to the listener and then closes. updatePopup re-applies an earlier
 * selection by matching ids, so reopening the popup can show what was chosen before. The popup's
 * height is capped at a fraction of the app height.
 */
package com.torsarex.community.widget

import android.content.Context
import com.landetia.ui.rec.CustomSGLayoutManager
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.community.R
import com.torsarex.community.adapter.PopupTopicAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.android.synthetic.main.community_popup_topic.view.*

class TopicPopup(context: Context,topicList:List<TopicListGson.ListBean>) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.community_popup_topic
    }
    override fun onCreate() {
        super.onCreate()
        // Scrolling is slowed through the layout manager's speed ratio and the view's fling scale,
        // so long lists scroll more gently.
        val manager=CustomSGLayoutManager(context)
        manager.setSpeedRatio(0.8f)
        topic_popup_rec.layoutManager=manager
        topic_popup_rec.setFlingScale(0.6f)
        topic_popup_rec.adapter=adapter
        topic_cancel_t.setOnClickListener { dismiss() }
        topic_sure_t.setOnClickListener {
            // The selection is read from the adapter at confirm time, so toggles made while the
            // popup is open are included.
            listener?.selected(adapter.getSelectedList())
            dismiss()
        }
    }
    // Lazy, so calling updatePopup before onCreate still builds the same adapter instance that
    // onCreate later attaches.
    private val adapter:PopupTopicAdapter by lazy { PopupTopicAdapter(topicList.toMutableList()) }
    private var listener:OnSelectedListener?=null
    fun setOnSelectedListener(listener:OnSelectedListener){this.listener=listener}
    interface OnSelectedListener{
        fun selected(list:List<TopicListGson.ListBean>)
    }

    // clear every selection, then select the first item matching each entry of list
    fun updatePopup(list:List<TopicListGson.ListBean>){
        (0 .. adapter.list.size-1).forEach {
            adapter.update(it,false)
        }
        list.forEach {
            for (i in 0 .. adapter.list.size-1){
                // Items match by id, and the break marks only the first adapter item with that id.
                if (adapter.list[i].id==it.id){
                    adapter.update(i,true)
                    break
                }
            }
        }
        // A single full refresh runs after all flags change, rather than one refresh per item.
        adapter.notifyDataSetChanged()
    }

    override fun getMaxHeight(): Int {
        // For example, an app height of 2000 px gives a maximum of 1400 px.
        return (XPopupUtils.getAppHeight(context)*0.7f).toInt()
    }
}
