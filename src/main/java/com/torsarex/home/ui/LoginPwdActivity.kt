/*
 * Runs the password login screen. Clicks wired in initView go through onMultiClick to navigation,
 * the eye toggle or login(). login() sends the two text fields to LoginViewModel.refreshPwd once
 * the agreement box is ticked. The observer from initData then caches the user, posts a login
 * event and closes the screen on success.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.text.Selection
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.torsarex.common.logic.network.Api
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R

import com.torsarex.home.viewmodel.LoginViewModel
import com.torsarex.student.ui.ResetPwdActivity

import kotlinx.android.synthetic.main.home_activity_pwd.*

class LoginPwdActivity : BaseUIActivity() {
    // Created lazily on first access, so the observer in initData and login() share one instance
    // scoped to this activity.
    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    // False means the password field masks its text; togglePasswordVisibility flips it together
    // with the field's transformation and eye icon.
    private var passwordVisible = false

    fun togglePasswordVisibility() {
        if (!passwordVisible) {
            pwd_sms_code_edt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            pwd_eye_img.setImageResource(R.mipmap.home_icon_eye_open)
            passwordVisible = true
        } else {
            pwd_sms_code_edt.transformationMethod = PasswordTransformationMethod.getInstance()
            pwd_eye_img.setImageResource(R.mipmap.home_icon_eye_closed)
            passwordVisible = false
        }

        // After the transformation swap the field is redrawn and the cursor is put after the last
        // character, e.g. at 8 for an eight-character password; the !! throws if the field holds
        // no text object.
        pwd_sms_code_edt.postInvalidate()
        val text = pwd_sms_code_edt.text!!
        Selection.setSelection(text, text.length)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_pwd
    }

    override fun initData() {
        super.initData()
        // A result counts as a login only when it has a value, its code equals Api.API_SUCCESS and
        // its data is non-null; any other code shows the server's msg, and a missing value shows
        // the generic failure string.
        getLoginViewModel().accountLiveData.observe(this, Observer { result ->
            val data = result.getOrNull()
            if (data != null) {
                if (data.code == Api.API_SUCCESS && data.data != null) {
                    CacheRepository.cacheUserInfo(data)
                    CommonEvent.postLoginEvent()
                    finish()
                } else {
                    ToastUtil.showShort(this@LoginPwdActivity, data.msg)
                }
            } else {
                ToastUtil.showShort(this@LoginPwdActivity, R.string.common_str_fair)
            }
        })
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            pwd_back_img, sms_txt, forget_pwd_txt, pwd_eye_img, pwd_login_btn, user_pwd_protocol_txt,
            privacy_protocol_txt
        )
        // The forgot-password entry is hidden here even though its click route to ResetPwdActivity
        // stays registered.
        forget_pwd_txt.visibility = View.GONE
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.pwd_back_img -> finish()
            // Finishing after starting the code login screen keeps this screen off the back stack,
            // so going back from there does not return here.
            R.id.sms_txt -> {
                //跳转
                startActivity(Intent(this, LoginCodeActivity::class.java))
                //关闭当前页
                finish()
            }
            R.id.pwd_eye_img -> {
                //密码显示隐藏
                togglePasswordVisibility()
            }
            R.id.forget_pwd_txt -> {
                //忘记密码
                startActivity(Intent(this, ResetPwdActivity::class.java))
            }
            R.id.user_pwd_protocol_txt -> {
                // Both protocol links open the routed web view with the page address passed under
                // the "key web url" extra.
                openActivity("/common/WebViewActivity") {
                    withString("key web url", "http://file.portal.example/zcxy.html")
                }
            }
            R.id.privacy_protocol_txt -> {
                openActivity("/common/WebViewActivity") {
                    withString("key web url", "http://file.portal.example/ysxy.html")
                }
            }
            R.id.pwd_login_btn -> {
                login()
            }
        }
    }


    fun login() {
        // Emptiness is checked before the checkbox, so an empty field shows the empty-input toast
        // even when the box is unticked.
        if (!TextUtils.isEmpty(pwd_sms_login_edt.text) && !TextUtils.isEmpty(pwd_sms_code_edt.text)) {
            if (sms_check_box.isChecked) {
                getLoginViewModel().refreshPwd(
                    pwd_sms_login_edt.text.toString(),
                    pwd_sms_code_edt.text.toString()
                )
            } else {
                ToastUtil.showShort(this, R.string.common_str_secrecy)
            }
        } else {
            ToastUtil.showShort(this, "输入不能为空")
        }
    }

    fun getLoginViewModel(): LoginViewModel {
        return viewModel
    }
}
