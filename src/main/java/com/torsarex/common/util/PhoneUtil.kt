/*
 * Shows a single-use popup for the given phone number, built through XPopup with dragging turned
 * off.
 */
package com.torsarex.common.util

import android.content.Context

import com.torsarex.common.widget.popup.TelPhonePopup
import com.lxj.xpopup.XPopup

object PhoneUtil {
    fun showTelPopup(context: Context, tel: String) {
        // Because the popup is destroyed on dismiss, each call builds a fresh TelPhonePopup.
        val telPopup = XPopup.Builder(context)
            .enableDrag(false)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .asCustom(
                TelPhonePopup(
                    context,
                    tel
                )
            ) as TelPhonePopup
        telPopup.show()
    }
}
