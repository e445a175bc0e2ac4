/*
 * Verifies a phone number by SMS code as the first settle-in page. Tapping the code label checks
 * the number, starts a countdown that locks the label, and requests a code. The verify button
 * sends the encoded number and code. Two LiveData observers handle the results. A successful
 * verification caches the user, posts the login event and tells the activity to advance.
 */
package com.torsarex.community.ui.settle

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landetia.ui.round.RoundButton
import com.torsarex.common.logic.network.Api
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.community.R
import com.torsarex.community.event.CommunityEvent
import com.torsarex.community.viewmodel.PhoneCheckViewModel
import org.greenrobot.eventbus.EventBus

class PhoneCheckFragment : BaseUIFragment() {
    /**
     * Created on first use and scoped to this fragment, so both observers and both refresh calls
     * share one view model instance.
     */
    private val phoneViewModel by lazy { ViewModelProvider(this)[PhoneCheckViewModel::class.java] }
    override fun getLayoutId(): Int = R.layout.community_fragment_phone_check
    /**
     * Assigned by initCodeTime in initData; onPause and the code click use it, so they must not
     * run before initData.
     */
    private lateinit var countDownTime: CountDownTimer
    override fun initView() {
        super.initView()
        requireView().findViewById<RoundButton>(R.id.verify_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.code_frg).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        initCodeTime()
        // A failed result and an empty value both show the same retry toast; any other value is
        // accepted silently.
        phoneViewModel.codeLiveData.observe(this, Observer {
            val model = it.getOrNull()
            if (model != null) {
                if (model.isEmpty()) {
                    ToastUtil.showShort(context, "没收到？请重新发送试试")
                }
            } else {
                ToastUtil.showShort(context, "没收到？请重新发送试试")
            }
        })
        phoneViewModel.phoneLiveData.observe(this, Observer {
            val model = it.getOrNull()
            if (model != null) {
                // Needs both the API success code and non-null data; the user is cached and the
                // login event posted before the activity is told to switch to page 1.
                if (model.code == Api.API_SUCCESS && model.data != null) {
                    CacheRepository.cacheUserInfo(model)
                    CommonEvent.postLoginEvent()
                    val msgEvent = CommunityEvent()
                    msgEvent.text = "手机号验证成功"
                    EventBus.getDefault().post(msgEvent)
                } else
                    ToastUtil.showShort(context, "验证失败")
            } else
                ToastUtil.showShort(context, "验证失败")
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.code_frg -> {
                requestPhoneCode()
            }
            R.id.verify_btn -> {
                commitPhone()
            }
        }

    }

    /**
     * Stops the countdown and runs its finish step directly, so a pause mid-countdown re-enables
     * and resets the label.
     */
    override fun onPause() {
        super.onPause()
        countDownTime.cancel()
        countDownTime.onFinish()
    }

    //请求验证码
    private fun requestPhoneCode() {
        val text = requireView().findViewById<AppCompatEditText>(R.id.sms_login_edt)
        val tel = text.text.toString()
        // Only an 11-character input passes; its content is not checked further.
        if (tel.length != 11 || tel.isEmpty()) {
            ToastUtil.showShort(context, "请输入正确的手机号")
        } else {
            // The timer starts before the request, so the label stays locked for the countdown
            // even if sending fails.
            countDownTime.start()
            val text1 = requireView().findViewById<AppCompatEditText>(R.id.sms_login_edt)
            phoneViewModel.refreshSMSCode(text1.text.toString())
        }
    }

    private fun initCodeTime() {
        // 10030 ms with 1000 ms ticks: the first tick sees about 10030 ms, and 10030 / 1000 gives
        // 10, so the label counts down from 10s before onFinish.
        countDownTime = object : CountDownTimer(10030, 1000) {
            @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.code_frg).text =
                    "${millisUntilFinished / 1000}s后尝试"
                // Each tick reapplies the disabled state and grey color, not just the text.
                requireView().findViewById<TextView>(R.id.code_frg).isEnabled = false
                requireView().findViewById<TextView>(R.id.code_frg)
                    .setTextColor(resources.getColor(R.color.colorBlack_99))
            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.code_frg).text = "获取验证码"
                requireView().findViewById<TextView>(R.id.code_frg).isEnabled = true
                requireView().findViewById<TextView>(R.id.code_frg)
                    .setTextColor(resources.getColor(R.color.color_2C68FF))
            }

        }
    }

    //提交数据
    private fun commitPhone() {
        // Both the phone and code fields must be non-empty; no format check runs beyond that.
        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.sms_login_edt).text)
            || TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.phone_code_t).text)
        ) {
            ToastUtil.showShort(context, "请填写正确信息")
        } else {
            // Each value goes through RsaUtilHelper.encode separately, and the view model receives
            // only the encoded strings.
            val phone = RsaUtilHelper.encode(
                requireView().findViewById<AppCompatEditText>(R.id.sms_login_edt).text.toString()
            )
            val code =
                RsaUtilHelper.encode(
                    requireView().findViewById<AppCompatEditText>(R.id.phone_code_t).text.toString()
                )
            phoneViewModel.refreshPhone(phone, code)
        }
    }

}
