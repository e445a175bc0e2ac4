/*
 * Handles login with a phone number and an SMS code. Taps reach onMultiClick, which requests a
 * code or tries a login once the inputs pass their checks. Results come back through the view
 * model's LiveData observed in initData, where a successful login caches the user, posts a login
 * event and closes the screen. A 90-second CountDownTimer, created in initData, locks the resend
 * button while it runs and is reset in onPause.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.network.Api
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import com.torsarex.home.viewmodel.LoginViewModel

@Route(path = "/home/CodeLoginActivity")
class LoginCodeActivity : BaseUIActivity() {

    /**
     * Created on first use, so it is not built until initData or a click touches it.
     */
    private val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    /**
     * Assigned in initData by createCountDownTimer; sendVerifyCode and onPause need it to be set
     * first.
     */
    lateinit var countDownTime: CountDownTimer

    override fun getLayoutId(): Int {
        return R.layout.home_activity_login
    }

    override fun initData() {
        super.initData()
        createCountDownTimer()
        // The observer has an empty body, so the result of an SMS code request is not acted on
        // here.
        viewModel.codeLiveData.observe(this, Observer { })
        viewModel.phoneLoginLiveData.observe(this, Observer { result ->
            dialog.cancel()
            // A null value, meaning a failed result, skips the let block and shows the generic
            // failure message.
            result.getOrNull()?.let {
                // Success needs both the success code and non-null data; otherwise the server's
                // message is shown.
                if (it.code == Api.API_SUCCESS && it.data != null) {
                    //缓存用户信息
                    CacheRepository.cacheUserInfo(it)
                    //发送登录事件
                    CommonEvent.postLoginEvent()
                    finish()
                } else {
                    ToastUtil.showShort(this, it.msg)
                }
            } ?: ToastUtil.showShort(this, R.string.common_str_fair)

        })
    }

    override fun initView() {
        super.initView()
        // Registers the six views; onMultiClick dispatches their clicks by id.
        RxMoreView.setOnClickListeners(
            this,
            findViewById<RoundTextView>(R.id.code_login_txt),
            findViewById<TextView>(R.id.verify_code_txt),
            findViewById<TextView>(R.id.pwd_txt),
            findViewById<ImageView>(R.id.phone_back_img),
            findViewById<AppCompatTextView>(R.id.user_protocol_txt),
            findViewById<AppCompatTextView>(R.id.privacy_protocol_txt)
        )
    }

    /**
     * 获取验证码
     */
    private fun sendVerifyCode() {
        val mobile = findViewById<AppCompatEditText>(R.id.sms_login_edt).text.toString()
        // Requires an 11-character number, which also rules out empty input.
        if (mobile.length == 11 && mobile.isNotEmpty()) {
            // The countdown starts before the request, so the button is locked at once.
            countDownTime.start()
            //公钥加密
            val encode =
                RsaUtilHelper.encode(findViewById<AppCompatEditText>(R.id.sms_login_edt).text.toString())
            // The code request carries the encrypted number, while the login request sends the
            // number as typed.
            viewModel.refreshSMSCode(encode)
        } else {
            ToastUtil.showShort(this, "请输入正确的手机号")
        }
    }

    /**
     * 验证码登录
     */
    private fun attemptCodeLogin() {
        val mobile = findViewById<AppCompatEditText>(R.id.sms_login_edt).text.toString()
        val code = findViewById<AppCompatEditText>(R.id.sms_code_edt).text.toString()
        // Checks run in order: number, then code, then the agreement checkbox. The first failure
        // shows a toast and stops.
        if (mobile.length != 11 || mobile.isEmpty()) {
            ToastUtil.showShort(this, "请输入正确的手机号")
            return
        }
        if (code.isEmpty()) {
            ToastUtil.showShort(this, "请输入正确的验证码")
            return
        }
        if (!findViewById<CheckBox>(R.id.code_check_box).isChecked) {
            ToastUtil.showShort(this, R.string.common_str_secrecy)
            return
        }
        // The dialog stays open until the phoneLoginLiveData observer cancels it.
        dialog.show()
        viewModel.refreshCodeLogin(mobile, code)
    }

    private fun createCountDownTimer() {
        // Runs 90,000 ms in total with a tick every second, so the label counts down from about
        // 90s.
        countDownTime = object : CountDownTimer(1000 * 60 + 30, 1000) {
            @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.verify_code_txt).text =
                    "${millisUntilFinished / 1000}s后尝试"
                // Disabled during the countdown so a new code cannot be requested.
                findViewById<TextView>(R.id.verify_code_txt).isEnabled = false
                findViewById<TextView>(R.id.verify_code_txt).setTextColor(
                    ContextCompat.getColor(this@LoginCodeActivity,
                        R.color.color_9b9fb0))
            }

            // Restores the label, the enabled state and the active colour that onTick changed.
            override fun onFinish() {
                findViewById<TextView>(R.id.verify_code_txt).text = "获取验证码"
                findViewById<TextView>(R.id.verify_code_txt).isEnabled = true
                findViewById<TextView>(R.id.verify_code_txt).setTextColor(
                    ContextCompat.getColor(this@LoginCodeActivity,
                        R.color.color_2C68FF))
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.phone_back_img -> finish()
            R.id.code_login_txt -> attemptCodeLogin()
            R.id.verify_code_txt -> sendVerifyCode()
            R.id.pwd_txt -> {
                // Opens the password login screen and closes this one.
                startActivity(Intent(this, LoginPwdActivity::class.java))
                finish()
            }
            R.id.user_protocol_txt -> {
                // Opens the web page screen by route and passes the page address as a string
                // extra.
                openActivity("/common/WebViewActivity") {
                    withString("key web url", "http://files.example/zcxy.html")
                }
            }
            R.id.privacy_protocol_txt -> {
                openActivity("/common/WebViewActivity") {
                    withString("key web url", "http://files.example/ysxy.html")
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling alone would leave the button disabled with a stale count. Calling onFinish by
        // hand resets the label, re-enables the button and restores its colour.
        countDownTime.cancel()
        countDownTime.onFinish()
    }

}
