/*
 * Shows a partial-shadow popup whose list comes from getTestList(10), with one row per entry.
 * Tapping a row sends that row's position, as a string, to the registered listener and then closes
 * the popup. The listener is looked up when the click happens, so setSelectedListener can be
 * called after the popup is built but must be called before a tap for the choice to be delivered.
 */
package com.torsarex.community.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.common.util.getTestList
import com.torsarex.community.R
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.community_popup_subject.view.*

class SubjectPopup(context: Context) : PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.community_popup_subject
    }
    override fun onCreate() {
        super.onCreate()
        pop_subject_rec.layoutManager=LinearLayoutManager(context)
        val adapter=object:BaseRecyclerAdapter<String>(context,getTestList(10),R.layout.community_item_subject){
            override fun convert(holder: BaseRecyclerHolder, bean: String?, position: Int, isScrolling: Boolean) {
                holder.itemView.setOnClickListener {
                    // The position becomes the reported value, so tapping the third row sends "2".
                    listener?.subSelected(position.toString())
                    dismiss()
                }
            }
        }
        pop_subject_rec.adapter=adapter
    }
    // Null until setSelectedListener is called; the safe call in the click handler makes a tap
    // with no listener just dismiss.
    private var listener:SubjectListener?=null
    fun setSelectedListener(listener:SubjectListener){
        this.listener=listener
    }
    interface SubjectListener{
        fun subSelected(st:String)
    }
}
