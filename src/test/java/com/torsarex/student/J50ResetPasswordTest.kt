/*
 * Walks from settings through 账号和安全 to ResetPwdActivity and presses its submit button three times.
 * With empty fields it shows a refusal toast. With a valid code but two different new passwords it
 * shows a mismatch toast and stays open. With matching passwords the screen finishes. The code is
 * requested through the screen's SMS button and read back from the server, and the final login
 * with the new password shows that the server stored it.
 */
package com.torsarex.student

import com.torsarex.testing.Steps
import android.widget.EditText
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import com.torsarex.student.ui.ResetPwdActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J50: reset the password from settings → 账号和安全; an empty field or a mismatch is refused; the new password logs in. */
@RunWith(RobolectricTestRunner::class)
class J50ResetPasswordTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun resetWithSmsCodeThenLogInWithTheNewPassword() {
        Steps.login()
        val settings = Steps.openSettings()
        click(settings.findViewById(R.id.setting_security_lay))
        // nextStarted(settings) takes the intent that the settings activity itself started.
        val security = follow(nextStarted(settings))
        click(security.findViewById(R.id.reset_pwd_lay))
        val reset = follow(nextStarted()) as ResetPwdActivity
        val submit = reset.findViewById<android.view.View>(R.id.commit_reset_pwd_btn)

        click(submit)
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast())

        val phone = Steps.STUDENT_PHONE
        reset.findViewById<EditText>(R.id.reset_phone_num).setText(phone)
        click(reset.findViewById(R.id.reset_pwd_phonecode))
        // Sending the code is asynchronous; polling ApiStub.smsCode until it is non-null avoids
        // reading before the server has recorded it.
        waitFor("the SMS code") { ApiStub.smsCode(phone) != null }
        reset.findViewById<EditText>(R.id.reset_sms_code_edt).setText(ApiStub.smsCode(phone))
        reset.findViewById<EditText>(R.id.reset_new_pwd).setText("newpass88")
        // The confirmation differs by one character, so the mismatch check is the only thing left
        // to refuse this submit.
        reset.findViewById<EditText>(R.id.reset_new_pwd_sure).setText("newpass89")
        settle()
        click(submit)
        assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast())
        assertFalse(reset.isFinishing)

        reset.findViewById<EditText>(R.id.reset_new_pwd_sure).setText("newpass88")
        settle()
        click(submit)
        waitFor("the reset to finish the screen") { reset.isFinishing }
        // Logging in with newpass88 is the check that the server took the new password.
        Steps.login(phone, "newpass88")
    }
}
