/*
 * Checks that actions needing a login, tapped while logged out, end on the SMS code login screen
 * and leave nobody logged in. Each test resets the API stub and the cached session first. It then
 * drives real screens: a tap on a gated control, the Intent that tap starts, and the Activity that
 * Intent is followed into. nextStarted() returns the next started Intent, so comparing its
 * component class name checks which screen would open.
 */
package com.torsarex.login

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.testing.Steps
import com.torsarex.common.logic.CacheRepository
import com.torsarex.home.J11OrgDetailTest
import com.torsarex.home.R
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.home.ui.LoginTransitActivity
import com.torsarex.student.ui.StudentFragment
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: a login-gated tap while logged out tries one-tap login (JVerify stand-in: no carrier service here), then falls back to the app's SMS login. */
@RunWith(RobolectricTestRunner::class)
class J1OneTapLoginTest {
    @Before fun setUp() {
        ApiStub.start()
        // Logging out before every test makes the gated taps below take the logged-out path,
        // whatever an earlier test left in the cache.
        CacheRepository.loginOut()
    }

    @Test fun gatedTapGoesThroughTheTransitPageToSmsLogin() {
        // The organisation's 报名 "more" asks for a login first.
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "报名"))
        val transitIntent = nextStarted()
        assertEquals(LoginTransitActivity::class.java.name, transitIntent.component!!.className)
        val transit = Steps.follow(transitIntent)

        click(transit.findViewById(R.id.transit_phone_login))
        // Waiting for the transit page to finish ties the next started Intent to the tap on its
        // phone-login button.
        waitFor("the transit page to close") { transit.isFinishing }
        assertEquals(LoginCodeActivity::class.java.name, nextStarted().component!!.className)
        // Reaching the code screen does not log anyone in, so the cache still reports logged out.
        assertFalse(CacheRepository.loginStatus())
    }

    @Test fun studentTabTapTriesOneTapThenSmsLogin() {
        val main = Steps.startMain() as FragmentActivity
        main.findViewById<BottomNavigationView>(com.torsarex.yqn.R.id.bottomNavigationView).selectedItemId = com.torsarex.yqn.R.id.item_student
        Steps.settle()
        // first throws if no unhidden StudentFragment is attached, so the tab switch and settle()
        // must come before this lookup.
        val student = main.supportFragmentManager.fragments.first { it is StudentFragment && !it.isHidden }
        click(student.requireView().findViewById<View>(com.torsarex.student.R.id.order_manager_img))
        assertEquals(LoginCodeActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(CacheRepository.loginStatus())
    }

    @Test fun otherLoginOpensSmsLogin() {
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "报名"))
        val transit = Steps.follow(nextStarted())
        click(transit.findViewById(R.id.transit_other_login))
        assertEquals(LoginCodeActivity::class.java.name, nextStarted().component!!.className)
    }
}
