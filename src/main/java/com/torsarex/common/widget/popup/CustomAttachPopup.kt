/*
 * Attached popup with two text items; a tap on either one calls the matching listener method and
 * then dismisses the popup.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.widget.TextView
import com.torsarex.common.R
import com.lxj.xpopup.core.AttachPopupView

class CustomAttachPopup(context: Context) : AttachPopupView(context) {
    private var listener: AttentionListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.common_custom_popup
    }

    /**
     * The click handlers are wired after super.onCreate(). With no listener set, a tap only
     * dismisses the popup.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.item_report_pop).setOnClickListener {
            listener?.report()
            dismiss()
        }
        findViewById<TextView>(R.id.item_screen_pop).setOnClickListener {
            listener?.screen()
            dismiss()
        }
    }

    fun setOnItemClick(listener: AttentionListener) {
        this.listener = listener
    }


    interface AttentionListener {
        fun report()
        fun screen()
    }


}
