/*
 * Resets the student's password after SMS verification. Tapping the code label checks for an
 * 11-character number, starts a 60-second countdown and requests a code with the RSA-encoded
 * number. The commit button checks that all fields are filled and that both password entries
 * match. It then sends the user id, the code and the RSA-encoded password through
 * ResetPwdViewModel while the base dialog is shown. resetLiveData closes the dialog, then either
 * finishes the screen or shows a failure toast. The countdown lives in a lateinit field that
 * initView must set before any click or onPause.
 */
package com.torsarex.student.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landetia.ui.round.RoundButton
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.ResetPwdParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.viewmodel.ResetPwdViewModel

import kotlinx.android.synthetic.main.student_activity_reset_pwd.*

class ResetPwdActivity : BaseUIActivity() {
    private val viewModel by lazy {
        ViewModelProvider(this).get(ResetPwdViewModel::class.java)
    }
    private lateinit var countDownTime: CountDownTimer

    override fun getLayoutId(): Int {
        return R.layout.student_activity_reset_pwd
    }

    override fun initView() {
        super.initView()
        initCodeTime()
    }

    override fun initData() {
        super.initData()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<TextView>(R.id.reset_pwd_phonecode),
            findViewById<RoundButton>(R.id.commit_reset_pwd_btn)
        )
        // The result is not used. The label's state is driven only by the countdown.
        viewModel.codeLiveData.observe(this, Observer {

        })

        viewModel.resetLiveData.observe(this, Observer {
            dialog.cancel()
            // Any result other than a success holding true shows the failure toast. On success the
            // screen simply closes.
            if (it.getOrNull() == true) {
                finish()
            } else {
                ToastUtil.showShort(this, "修改失败，请稍后重试")
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.reset_pwd_phonecode -> {
                requestPhoneCode()
            }
            R.id.commit_reset_pwd_btn -> {
                commit()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        countDownTime.cancel()
        // cancel() does not trigger onFinish, so calling it here re-enables the code label and
        // restores its idle text.
        countDownTime.onFinish()
    }

    private fun requestPhoneCode() {
        val phoneNumber = reset_phone_num.text.toString()
        if (phoneNumber.length == 11 && phoneNumber.isNotEmpty()) {
            countDownTime.start()
            viewModel.refreshSMSCode(RsaUtilHelper.encode(reset_phone_num.text.toString()))
        } else {
            ToastUtil.showShort(this, "请输入正确的手机号")
        }

    }

    private fun initCodeTime() {
        // The extra 30 ms matters because the first tick fires on start with about 60030 ms left,
        // which integer division shows as 60 rather than 59. Later ticks show 59, 58 and so on,
        // once per 1000 ms.
        countDownTime = object : CountDownTimer(60000L + 30, 1000) {

            @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
            override fun onTick(millisUntilFinished: Long) {
                reset_pwd_phonecode.text = "${millisUntilFinished / 1000}s后尝试"
                // Disabling the label on every tick stops a second code request while the
                // countdown runs.
                reset_pwd_phonecode.isEnabled = false
            }

            override fun onFinish() {
                reset_pwd_phonecode.text = "获取验证码"
                reset_pwd_phonecode.isEnabled = true
            }

        }
    }

    private fun commit() {
        // Only emptiness is checked here. The phone length is checked only in requestPhoneCode.
        if (TextUtils.isEmpty(reset_phone_num.text) ||
            TextUtils.isEmpty(reset_sms_code_edt.text) ||
            TextUtils.isEmpty(reset_sms_code_edt.text) ||
            TextUtils.isEmpty(reset_new_pwd.text) ||
            TextUtils.isEmpty(reset_new_pwd_sure.text)
        ) {
            ToastUtil.showShort(this, "输入内容不能为空")
            return
        }
        val params = ResetPwdParams().apply {
            id = CacheRepository.userId
            code = reset_sms_code_edt.text.toString()
            // The return inside apply is a non-local return from commit. On a mismatch no dialog
            // is shown and no request is made.
            if (reset_new_pwd.text.toString() == reset_new_pwd_sure.text.toString()) {
                // Only the password is RSA-encoded. The code is sent as typed, and the phone
                // number is not part of the params.
                password = RsaUtilHelper.encode(reset_new_pwd.text.toString())
            } else {
                ToastUtil.showShort(this@ResetPwdActivity, "两次输入密码不一样")
                return
            }
        }
        dialog.show()
        viewModel.refreshPwd(params)
    }
}
