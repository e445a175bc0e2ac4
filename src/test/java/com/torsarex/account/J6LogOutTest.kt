/*
 * Logs in through ApiStub, opens settings and taps the log-out button. It then checks that the
 * cache reports no login, that the user id is 0, and that MainActivity is the next screen started.
 */
package com.torsarex.account

import com.torsarex.common.logic.CacheRepository
import com.torsarex.student.R
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.yqn.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: the Student tab's settings, 退出登录: the user is cleared and the app returns to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class J6LogOutTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun logOutClearsTheUserAndReturnsToMain() {
        Steps.login()
        val settings = Steps.openSettings()
        Steps.settle()
        click(settings.findViewById(R.id.login_out_btn))
        assertFalse(CacheRepository.loginStatus())
        // An id of 0 shows the stored user info itself was reset, not only the login flag.
        assertEquals(0, CacheRepository.getUserInfo().id)
        Steps.nextStartedOf(MainActivity::class.java)
    }
}
