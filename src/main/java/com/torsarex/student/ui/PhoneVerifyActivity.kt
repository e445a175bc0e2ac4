/*
 * Lets the student confirm their current phone number with an SMS code before moving on to
 * NewPhoneVerifyActivity. Tapping the code label sends the RSA-encoded number through
 * ResetPwdViewModel and starts a countdown on that label. Tapping the verify button checks the
 * fields, shows the base dialog and asks the view model to verify. The verify LiveData closes the
 * dialog, then either opens the next screen or shows a toast.
 */
package com.torsarex.student.ui

import android.content.Intent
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

class PhoneVerifyActivity : BaseUIActivity() {
    // Resolved lazily on first access. ViewModelProvider hands back the same instance for as long
    // as this activity lives.
    private val viewModel by lazy {
        ViewModelProvider(this).get(ResetPwdViewModel::class.java)
    }
    private lateinit var countDownTime: CountDownTimer

    override fun getLayoutId(): Int {
        return R.layout.student_activity_phone_verify
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<TextView>(R.id.phone_code_txt),
            findViewById<RoundTextView>(R.id.phone_verify_btn)
        )
        // The timer is bound to the code label, and both onPause and requestPhoneCode expect this
        // lateinit to have been set here.
        countDownTime = CountDownTimerUtil.initCodeTime(findViewById(R.id.phone_code_txt))
    }

    override fun initData() {
        super.initData()
        viewModel.codeLiveData.observe(this, Observer { })
        viewModel.verifyLiveData.observe(this, Observer {
            dialog.cancel()
            // getOrNull() equals true only for a successful result that holds true, so a failure,
            // a false value or null all lead to the toast.
            if (it.getOrNull() == true) {
                val intent = Intent(this, NewPhoneVerifyActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen, so pressing back on the next screen does not
                // return here.
                finish()
            } else {
                ToastUtil.showShort(this, getString(R.string.common_str_wait_amount))
            }

        })

    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.phone_code_txt -> {
                requestPhoneCode()
            }
            R.id.phone_verify_btn -> {
                commit()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        countDownTime.cancel()
        // cancel() alone does not call onFinish, so the finish callback is run directly to reset
        // the label when the screen leaves the foreground.
        countDownTime.onFinish()
    }

    private fun commit() {
        // Accepts a phone number of 11 or more characters and a non-empty code. Here the number is
        // sent as typed, while the SMS request encodes it.
        if (TextUtils.isEmpty(sms_phone_edt.text) || sms_phone_edt.text.toString().length < 11 ||
            TextUtils.isEmpty(sms_code_edt.text)
        ) {
            ToastUtil.showShort(this, "输入内容不能为空")
            return
        }

        val params = VerifyPhoneParams().apply {
            id = CacheRepository.userId
            usertel = sms_phone_edt.text.toString()
            code = sms_code_edt.text.toString()
            type = 0
        }
        dialog.show()
        viewModel.refreshVerify(params)
    }

    private fun requestPhoneCode() {
        val phoneNumber = sms_phone_edt.text.toString()
        if (phoneNumber.length == 11 && phoneNumber.isNotEmpty()) {
            // The countdown starts before the request and is not stopped if the request fails,
            // because the code observer ignores its result.
            countDownTime.start()
            viewModel.refreshSMSCode(RsaUtilHelper.encode(sms_phone_edt.text.toString()))
        } else {
            ToastUtil.showShort(this, "请输入正确的手机号")
        }

    }

}
