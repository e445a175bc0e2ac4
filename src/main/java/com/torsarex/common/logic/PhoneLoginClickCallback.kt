/*
 * Adapts a JVerify UI click callback so that any click forwards to the stored listener, passing
 * the saved TextView rather than the clicked view.
 */
package com.torsarex.common.logic

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback

class PhoneLoginClickCallback(private val listener :View.OnClickListener,private val tvPhoneLogin:TextView) : JVerifyUIClickCallback {
    override fun onClicked(context: Context?, view: View?) {
        listener.onClick(tvPhoneLogin)
    }
}
