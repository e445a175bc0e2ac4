/*
 * Account and security screen with two entries: one opens PhoneVerifyActivity and the other opens
 * ResetPwdActivity. Both views are registered through RxMoreView, which delivers their clicks to
 * onMultiClick, and that method picks the screen to start by view id.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R

/**
 * 账号和安全
 */
class AccountSecurityActivity : BaseUIActivity() {
    override fun getLayoutId(): Int = R.layout.student_activity_account_security

    override fun initView() {
        super.initView()
        // This runs after super.initView(), and both views are looked up by id from the layout
        // returned by getLayoutId.
        RxMoreView.setOnClickListeners(this, findViewById<LinearLayout>(R.id.replace_phone_pwd_txt), findViewById<LinearLayout>(R.id.reset_pwd_lay))
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Any view id other than these two falls through without starting a screen.
        when (v.id) {
            R.id.replace_phone_pwd_txt -> {
                var intent = Intent(this,PhoneVerifyActivity::class.java)
                startActivity(intent)
            }
            R.id.reset_pwd_lay -> {
                //重置密码
                val intent = Intent(this,ResetPwdActivity::class.java)
                startActivity(intent)
            }
        }
    }

}
