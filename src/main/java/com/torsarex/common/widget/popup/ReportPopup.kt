/*
 * Shows a bottom sheet with four report categories. Tapping one passes its fixed number, 1 to 4,
 * to the registered OnItemClick and then closes the sheet. The cancel item only closes it. The
 * listener is read at tap time, so it only has to be set before the user taps. With no listener,
 * every tap just dismisses.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.widget.TextView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.lxj.xpopup.core.BottomPopupView

class ReportPopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_report
    }

    override fun onCreate() {
        super.onCreate()
        // The callback runs before dismiss(), so the caller gets the choice before the sheet
        // starts closing.
        findViewById<TextView>(R.id.type_1).setOnClickListener {
            listener?.onClick(1)
            dismiss()
        }
        findViewById<TextView>(R.id.type_2).setOnClickListener {
            listener?.onClick(2)
            dismiss()
        }
        findViewById<TextView>(R.id.type_3).setOnClickListener {
            listener?.onClick(3)
            dismiss()
        }
        findViewById<RoundTextView>(R.id.type_4).setOnClickListener {
            listener?.onClick(4)
            dismiss()
        }
        findViewById<RoundTextView>(R.id.item_cancel).setOnClickListener {
            dismiss()
        }
    }

    interface OnItemClick {
        fun onClick(type: Int)
    }

    /**
     * Null until setOnItemClick is called; the ?. calls then skip notification.
     */
    private var listener: OnItemClick? = null

    fun setOnItemClick(listener: OnItemClick) {
        this.listener = listener
    }
}
