/*
 * Builds a 60-second countdown for a verification-code TextView. While it ticks, the view is
 * disabled and shows the remaining seconds; when it finishes, the view is re-enabled with its idle
 * label.
 */
package com.torsarex.common.widget

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView

object CountDownTimerUtil {
    fun initCodeTime(codeText: TextView): CountDownTimer {
        // The timer comes back unstarted, so the caller must call start(). The first tick reports
        // about 60030 ms, which integer division shows as 60.
        return object : CountDownTimer(60030, 1000) {
            @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
            override fun onTick(millisUntilFinished: Long) {
                codeText.text = (millisUntilFinished / 1000).toString() + "s后尝试"
                codeText.isEnabled = false
            }

            override fun onFinish() {
                codeText.text = "获取验证码"
                codeText.isEnabled = true
            }
        }
    }
}
