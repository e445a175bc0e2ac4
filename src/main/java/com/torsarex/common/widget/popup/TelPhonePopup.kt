/*
 * Shows one phone number in a bottom sheet. Tapping the number passes it to callPhone with the
 * popup's context and closes the sheet; the cancel row only closes it.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.widget.TextView
import com.torsarex.common.R
import com.torsarex.common.util.callPhone
import com.lxj.xpopup.core.BottomPopupView

class TelPhonePopup constructor(context: Context, val tel: String) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.common_dialog_tel_phone
    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.dialog_tel_phone).text = tel
        findViewById<TextView>(R.id.dialog_tel_phone).setOnClickListener {
            // The number is read back from the TextView, not from tel, so the string dialled is
            // whatever that view shows at tap time.
            val s = findViewById<TextView>(R.id.dialog_tel_phone).text.toString()
            callPhone(s, context)
            dismiss()
        }

        findViewById<TextView>(R.id.dialog_tel_cancel).setOnClickListener { dismiss() }

    }
}
