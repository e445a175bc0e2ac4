/*
 * Password login screen. The login button validates the input and then asks LoginViewModel to log
 * in with the account and password strings. The result comes back through accountLiveData, which
 * is observed in initData. On a success code with data, the user info is cached, a login event is
 * posted and the screen closes. Otherwise a toast shows the server msg or a generic failure
 * string.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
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

class PwdActivity : BaseUIActivity() {

    /**
     * Created on first access and scoped to this activity, so the observer in initData and the
     * request sent from initLogin share one instance.
     */
    private val loginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.home_activity_pwd

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<ImageView>(R.id.pwd_back_img),
            findViewById<TextView>(R.id.sms_txt),
            findViewById<TextView>(R.id.forget_pwd_txt),
            findViewById<AppCompatButton>(R.id.pwd_login_btn)
        )
        // The forgot-password link is hidden right after its listener is registered, so it cannot
        // be tapped while it stays gone.
        findViewById<TextView>(R.id.forget_pwd_txt).apply {
            visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        loginViewModel.accountLiveData.observe(this) {
            // A null model gets the generic failure toast. A model whose code is not success, or
            // whose data is null, shows its own msg instead.
            val model = it.getOrNull()
            if (model != null) {
                if (model.code == Api.API_SUCCESS && model.data != null) {
                    CacheRepository.cacheUserInfo(model)
                    CommonEvent.postLoginEvent()
                    finish()
                } else {
                    ToastUtil.showShort(this, model.msg)
                }
            } else {
                ToastUtil.showShort(this, R.string.common_str_fair)
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.pwd_back_img -> {
                finish()
            }
            R.id.sms_txt -> {
                // 跳转验证码登录
                val intent = Intent(this, LoginCodeActivity::class.java)
                startActivity(intent)
                // Finishing here replaces this screen instead of stacking the code login on top of
                // it.
                finish()
            }
            R.id.forget_pwd_txt -> {
                // 跳转忘记密码
                val intent = Intent(this, ResetPwdActivity::class.java)
                startActivity(intent)
            }
            R.id.pwd_login_btn -> {
                initLogin()
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty account, then empty password,
     * then an unchecked agreement box. The request is sent only when all three pass.
     */
    private fun initLogin() {
        // 校验账号密码是否填写
        val user = findViewById<AppCompatEditText>(R.id.pwd_sms_login_edt)
        if (TextUtils.isEmpty(user.text)) {
            ToastUtil.showShort(this, "输入不能为空")
            return
        }
        val pwd = findViewById<AppCompatEditText>(R.id.pwd_sms_code_edt)
        if (TextUtils.isEmpty(pwd.text)) {
            ToastUtil.showShort(this, "输入不能为空")
            return
        }
        val check = findViewById<AppCompatCheckBox>(R.id.sms_check_box).isChecked
        if (!check) {
            ToastUtil.showShort(this, R.string.common_str_secrecy)
            return
        }
        loginViewModel.refreshPwd(user.text.toString(), pwd.text.toString())
    }


}
