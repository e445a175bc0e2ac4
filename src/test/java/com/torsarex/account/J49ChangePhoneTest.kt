/*
 * Drives the change-phone flow from settings through its two verify screens. verify types a
 * number, taps the code button, waits until ApiStub holds a code for that number, types that code
 * and submits. currentNumberScreen logs in and walks from settings to security to the
 * current-number screen. The first test is refused on a wrong number, succeeds with the student's
 * number, binds a new number and logs in with it. The second test checks that a refused new number
 * leaves the screen open and the cached number unchanged.
 */
package com.torsarex.account

import android.app.Activity
import android.widget.EditText
import com.torsarex.common.logic.CacheRepository
import com.torsarex.student.R
import com.torsarex.student.ui.NewPhoneVerifyActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J49: settings → 账号和安全 → 更换手机号: the current number verified by SMS code (a wrong code refused), then the new one. */
@RunWith(RobolectricTestRunner::class)
class J49ChangePhoneTest {
    @Before fun setUp() = ApiStub.start()

    /** Types [phone], asks for its code, types the code sent and submits. */
    private fun verify(screen: Activity, phone: String) {
        screen.findViewById<EditText>(R.id.sms_phone_edt).setText(phone)
        click(screen.findViewById(R.id.phone_code_txt))
        // The code request is asynchronous, and the stub's stored code is the only way the test
        // learns it.
        waitFor("the SMS code") { ApiStub.smsCode(phone) != null }
        screen.findViewById<EditText>(R.id.sms_code_edt).setText(ApiStub.smsCode(phone))
        // Lets pending work finish before the submit.
        settle()
        click(screen.findViewById(R.id.phone_verify_btn))
    }

    private fun currentNumberScreen(): Activity {
        Steps.login()
        val settings = Steps.openSettings()
        click(settings.findViewById(R.id.setting_security_lay))
        val security = follow(nextStarted(settings))
        click(security.findViewById(R.id.replace_phone_pwd_txt))
        return follow(nextStarted(security))
    }

    @Test fun changeBoundPhoneThenLogInWithTheNewNumber() {
        val current = currentNumberScreen()

        // Step 1 checks the code sent to the current number: a code sent to another number is refused.
        verify(current, "13912348888")
        // A number other than the current one must produce this toast on step 1.
        waitFor("the wrong code refused") { Steps.toast() == "请稍等片刻再试" }
        settle()
        verify(current, Steps.STUDENT_PHONE)
        // Step 1 finishes on success and starts step 2, which follow picks up.
        waitFor("the current number verified") { current.isFinishing }
        val next = follow(nextStarted(current)) as NewPhoneVerifyActivity

        verify(next, "13912349999")
        waitFor("the new number bound") { next.isFinishing }
        assertEquals("手机号已更换", Steps.toast())
        // The cached number comes from the text box when the result arrives.
        assertEquals("13912349999", CacheRepository.getUserInfo().userTel)
        Steps.logout()
        // Logging in with the new number proves the server side changed as well.
        Steps.login("13912349999", Steps.STUDENT_PWD)
    }

    /** The server refuses a number another user holds; the screen stays, the cached number is kept. */
    @Test fun numberOfAnotherUserRefused() {
        val current = currentNumberScreen()
        verify(current, Steps.STUDENT_PHONE)
        waitFor("the current number verified") { current.isFinishing }
        val next = follow(nextStarted(current))
        // This number is expected to be refused as one that another user holds.
        verify(next, "13800000004")
        waitFor("the refusal") { Steps.toast() == "验证失败，请重新尝试" }
        // The screen has to stay open after a refusal.
        assertEquals(false, next.isFinishing)
        assertEquals(Steps.STUDENT_PHONE, CacheRepository.getUserInfo().userTel)
    }
}
