/*
 * Bottom sheet that lists the given strings under the type text as its title and reports the
 * tapped row through an optional callback before closing. onCreate wires up the views and the
 * adapter once the popup content exists. setOnItemClickListener may be called any time before a
 * tap, because the listener is read only when a row is clicked. The height is capped so that long
 * lists scroll inside the sheet.
 */
package com.torsarex.common.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.R
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 底部弹出列表
 */
@SuppressLint("ViewConstructor")
class BottomListPopup(
    context: Context,
    val type: CharSequence,
    private val list: List<String>
) : BottomPopupView(context) {

    interface BottomListPopupCallBack{
        fun onItemClick(position:Int,bean:String)
    }

    /**
     * When this is null, a tap only records the selection and closes the popup.
     */
    private var listener:BottomListPopupCallBack ?= null

    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_bottom_list
    }

    override fun onCreate() {
        super.onCreate()
        // The bottom_list_dialog_lay section is always hidden in this popup.
        findViewById<RelativeLayout>(R.id.bottom_list_dialog_lay).visibility = GONE
        findViewById<TextView>(R.id.popup_list_title).text = type
        findViewById<CustomRecyclerView>(R.id.popup_bottom_list_rec).layoutManager = LinearLayoutManager(context)
        val adapter = object : BaseRecyclerAdapter<String>(context, list, R.layout.item_bottom_text) {
            override fun convert(holder: BaseRecyclerHolder, bean: String, position: Int, isScrolling: Boolean) {
                holder.setText(R.id.item_bottom_title_t,bean)
            }
        }
        findViewById<CustomRecyclerView>(R.id.popup_bottom_list_rec).adapter = adapter
        findViewById<ImageView>(R.id.popup_bottom_list_closed).setOnClickListener { dismiss() }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<String>{
            override fun onItemClick(recyclerView: RecyclerView?, view: View?, bean: String, position: Int) {
                // singlePosition is set before the listener runs and dismiss() comes last, so the
                // callback runs while the popup is still open.
                adapter.singlePosition = position
                listener?.onItemClick(position, bean)
                dismiss()
            }
        })
    }

    fun setOnItemClickListener(listener: BottomListPopupCallBack){
        this.listener = listener
    }

    override fun getMaxHeight(): Int {
        // Capped at 70% of the app height; for example, 2000 px gives 1400 px.
        return (XPopupUtils.getAppHeight(context) * 0.7).toInt()
    }

}
