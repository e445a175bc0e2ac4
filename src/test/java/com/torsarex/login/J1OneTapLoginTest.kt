package com.torsarex.login

import com.torsarex.testing.Steps
import com.torsarex.common.logic.CacheRepository
import com.torsarex.home.R
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.home.ui.LoginTransitActivity
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: one-tap login through the JVerify stand-in (no carrier service here) falls back to the app's SMS login. */
@RunWith(RobolectricTestRunner::class)
class J1OneTapLoginTest {
    @Before fun setUp() {
        ApiStub.start()
        CacheRepository.loginOut()
    }

    @Test fun oneTapFallsBackToSmsLogin() {
        val transit = start(LoginTransitActivity::class.java)
        click(transit.findViewById(R.id.transit_phone_login))
        waitFor("the transit page to close") { transit.isFinishing }
        assertEquals(LoginCodeActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(CacheRepository.loginStatus())
    }

    @Test fun otherLoginOpensSmsLogin() {
        val transit = start(LoginTransitActivity::class.java)
        click(transit.findViewById(R.id.transit_other_login))
        assertEquals(LoginCodeActivity::class.java.name, nextStarted().component!!.className)
    }
}
