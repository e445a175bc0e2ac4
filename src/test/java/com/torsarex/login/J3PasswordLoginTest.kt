/*
 * Logs in by password twice: once through the link on the code-login screen, and once by starting
 * PwdActivity directly. The first test runs the refusals in order on one screen: empty fields,
 * unticked agreement, wrong password, then the right one, each read from the latest toast.
 * Accounts come from ApiStub. student01 with student123 caches user id 1001, and 13800000002 with
 * teacher123 caches user type 1.
 */
package com.torsarex.login

import com.torsarex.testing.Steps
import android.widget.CheckBox
import android.widget.EditText
import com.torsarex.common.logic.CacheRepository
import com.torsarex.home.R
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.home.ui.LoginPwdActivity
import com.torsarex.home.ui.PwdActivity
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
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

/** J3: password login from the code-login screen; empty fields and a wrong password are refused. */
@RunWith(RobolectricTestRunner::class)
class J3PasswordLoginTest {
    @Before fun setUp() {
        ApiStub.start()
        CacheRepository.loginOut()
    }

    @Test fun wrongPasswordRefusedThenLoggedIn() {
        val code = start(LoginCodeActivity::class.java)
        click(code.findViewById(R.id.pwd_txt))
        val screen = follow(nextStarted())
        assertEquals(LoginPwdActivity::class.java, screen.javaClass)
        val login = screen.findViewById<android.view.View>(R.id.pwd_login_btn)

        // With both fields empty, the empty-input toast comes before any agreement check.
        click(login)
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.pwd_sms_login_edt).setText("student01")
        screen.findViewById<EditText>(R.id.pwd_sms_code_edt).setText("wrong-pwd")
        settle()
        click(login)
        // Filled fields with the agreement unticked give the agreement toast.
        assertEquals(screen.getString(R.string.common_str_secrecy), ShadowToast.getTextOfLatestToast())

        screen.findViewById<CheckBox>(R.id.sms_check_box).isChecked = true
        settle()
        click(login)
        // The wrong password reaches the server, and its message is the toast waited for; the
        // session stays logged out.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(CacheRepository.loginStatus())

        screen.findViewById<EditText>(R.id.pwd_sms_code_edt).setText("student123")
        settle()
        click(login)
        waitFor("the login") { screen.isFinishing }
        assertEquals("1001", CacheRepository.getUserId())
    }

    /**
     * PwdActivity is started with no screen before it and uses the same field, box and button ids
     * as LoginPwdActivity.
     */
    @Test fun unreachedPasswordScreenStillLogsIn() {
        val screen = start(PwdActivity::class.java)
        screen.findViewById<EditText>(R.id.pwd_sms_login_edt).setText("13800000002")
        screen.findViewById<EditText>(R.id.pwd_sms_code_edt).setText("teacher123")
        screen.findViewById<CheckBox>(R.id.sms_check_box).isChecked = true
        click(screen.findViewById(R.id.pwd_login_btn))
        waitFor("the login") { screen.isFinishing }
        // Type 1 here, against 0 for the SMS-made user in J2, shows that the cache keeps the type
        // the login returns.
        assertEquals(1, CacheRepository.getUserType())
    }
}
