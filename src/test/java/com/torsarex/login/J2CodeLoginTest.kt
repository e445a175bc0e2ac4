/*
 * Walks one SMS-code login through every refusal the code screen makes before it succeeds, all on
 * one screen instance. Each refusal is read from the latest toast, so every check must follow its
 * own tap. The code comes from ApiStub.smsCode, which is non-null only after a code has been
 * requested for that number. Success shows as the screen finishing, with the phone cached and user
 * type 0.
 */
package com.torsarex.login

import com.torsarex.testing.Steps
import android.widget.CheckBox
import android.widget.EditText
import com.torsarex.common.logic.CacheRepository
import com.torsarex.home.R
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J2: a new user logs in with an SMS code; a wrong phone, an empty or wrong code and an unticked agreement are refused. */
@RunWith(RobolectricTestRunner::class)
class J2CodeLoginTest {
    @Before fun setUp() {
        ApiStub.start()
        CacheRepository.loginOut()
    }

    @Test fun newUserLogsInWithTheCodeSent() {
        val screen = start(LoginCodeActivity::class.java)
        val phone = screen.findViewById<EditText>(R.id.sms_login_edt)
        val code = screen.findViewById<EditText>(R.id.sms_code_edt)
        val login = screen.findViewById<android.view.View>(R.id.code_login_txt)

        // Seven digits are refused on the spot with the phone toast, while the 11-digit number
        // below passes.
        phone.setText("1391234")
        click(screen.findViewById(R.id.verify_code_txt))
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        phone.setText("13912340001")
        settle()
        click(screen.findViewById(R.id.verify_code_txt))
        waitFor("the code") { ApiStub.smsCode("13912340001") != null }
        // Once a code has been sent, the send button is disabled.
        assertFalse(screen.findViewById<android.widget.TextView>(R.id.verify_code_txt).isEnabled)

        // An empty code is refused before any request.
        settle()
        // The code field is still empty at this point, so the code toast shows.
        click(login)
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast())

        // The agreement must be ticked.
        code.setText(ApiStub.smsCode("13912340001"))
        settle()
        click(login)
        assertEquals(screen.getString(R.string.common_str_secrecy), ShadowToast.getTextOfLatestToast())

        // A wrong code is refused by the server; its message shows.
        screen.findViewById<CheckBox>(R.id.code_check_box).isChecked = true
        code.setText("000000")
        settle()
        click(login)
        // The agreement toast was the latest before this tap, so any other toast counts as the
        // server's refusal.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() != screen.getString(R.string.common_str_secrecy) }
        assertFalse(CacheRepository.loginStatus())

        code.setText(ApiStub.smsCode("13912340001"))
        settle()
        click(login)
        waitFor("the login") { screen.isFinishing }
        assertEquals("13912340001", CacheRepository.getUserPhone())
        // Type 0 is what a user created by SMS login reads back.
        assertEquals(0, CacheRepository.getUserType())
    }
}
