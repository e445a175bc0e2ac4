/*
 * Reuses the phone-verify layout to enter the new number. Tapping the code text starts the
 * countdown and asks ResetPwdViewModel for an SMS code with the RSA-encoded number. The verify
 * button sends the user id, the plain number, the code and type 1 through refreshVerify while the
 * progress dialog shows. The verify observer closes the dialog and, only on a true result, writes
 * the new number into the cached user, shows a toast and finishes; any other result keeps the
 * screen. countDownTime is created in initView and must exist before any click or onPause.
 */
package com.torsarex.student.ui

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.VerifyPhoneParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.CountDownTimerUtil
import com.torsarex.student.R
import com.torsarex.student.viewmodel.ResetPwdViewModel
import kotlinx.android.synthetic.main.student_activity_phone_verify.*

/**
 * Second step of changing the bound phone: the new number and its SMS code (type 1). On success
 * the cached phone becomes the new number.
 */
class NewPhoneVerifyActivity : BaseUIActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(ResetPwdViewModel::class.java) }
    private lateinit var countDownTime: CountDownTimer

    override fun getLayoutId(): Int = R.layout.student_activity_phone_verify

    override fun initView() {
        super.initView()
        phone_verify_tip.text = "请输入新的手机号"
        RxMoreView.setOnClickListeners(
            this,
            findViewById<TextView>(R.id.phone_code_txt),
            findViewById<RoundTextView>(R.id.phone_verify_btn)
        )
        // Must run here, because onMultiClick and onPause both use the lateinit timer.
        countDownTime = CountDownTimerUtil.initCodeTime(findViewById(R.id.phone_code_txt))
    }

    override fun initData() {
        super.initData()
        // An observer is attached so the code stream is active; its value is ignored.
        viewModel.codeLiveData.observe(this, Observer { })
        viewModel.verifyLiveData.observe(this, Observer {
            dialog.cancel()
            if (it.getOrNull() == true) {
                val user = CacheRepository.getUserInfo()
                // Reads the text box when the result arrives rather than the value that was sent.
                user.userTel = sms_phone_edt.text.toString()
                CacheRepository.cacheUserInfo(user)
                ToastUtil.showShort(this, "手机号已更换")
                finish()
            } else {
                ToastUtil.showShort(this, "验证失败，请重新尝试")
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.phone_code_txt -> {
                val phoneNumber = sms_phone_edt.text.toString()
                // Only the length is checked: "13912349999" passes, while 10 or 12 characters get
                // the toast.
                if (phoneNumber.length == 11) {
                    countDownTime.start()
                    // The code request carries the encoded number, while the verify params below
                    // carry it unencoded.
                    viewModel.refreshSMSCode(RsaUtilHelper.encode(phoneNumber))
                } else {
                    ToastUtil.showShort(this, "请输入正确的手机号")
                }
            }
            R.id.phone_verify_btn -> {
                // Fewer than 11 characters or an empty code is refused; a number longer than 11
                // characters still passes.
                if (sms_phone_edt.text.toString().length < 11 || TextUtils.isEmpty(sms_code_edt.text)) {
                    ToastUtil.showShort(this, "输入内容不能为空")
                    return
                }
                val params = VerifyPhoneParams().apply {
                    id = CacheRepository.userId
                    usertel = sms_phone_edt.text.toString()
                    code = sms_code_edt.text.toString()
                    type = 1
                }
                // The verify observer cancels the dialog on either outcome.
                dialog.show()
                viewModel.refreshVerify(params)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // cancel does not call onFinish, so onFinish is called directly to run the timer's
        // finishing step on every pause.
        countDownTime.cancel()
        countDownTime.onFinish()
    }
}
