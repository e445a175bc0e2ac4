/*
 * Starts Home logged out and opens the settle-in screen from its fifth banner. It then works
 * through the pager's first page. A short number is refused, and a valid number gets a code from
 * ApiStub. Verifying that code logs the user in and moves the pager to page 1. Finally the info
 * page is committed untouched and must be refused at the identity section.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.torsarex.common.logic.CacheRepository
import com.torsarex.testing.Steps.waitFor
import com.torsarex.community.ui.settle.SettleInActivity
import com.torsarex.home.J9OpenBannerTest
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J37: from Home's settle-in banner, a logged-out user checks the phone by SMS code (and is logged in afterwards), then the form
 * refuses an incomplete identity section.
 */
@RunWith(RobolectricTestRunner::class)
class J37SettleInTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun phoneCheckLogsInThenTheFormChecksItsSections() {
        // Home's LSRZ banner (the fifth) opens the settle-in screen.
        val main = Steps.startMain()
        // tapPage is shared with J9OpenBannerTest, so both tests open banners the same way.
        J9OpenBannerTest.tapPage(main, 5)
        val opened = Steps.nextStarted()
        assertEquals(SettleInActivity::class.java.name, opened.component!!.className)
        val settle = Steps.follow(opened)
        val pager = settle.findViewById<ViewPager>(R.id.settle_in_vp)
        assertEquals(0, pager.currentItem)
        assertFalse(CacheRepository.loginStatus())

        settle.findViewById<EditText>(R.id.sms_login_edt).setText("123")
        Steps.click(settle.findViewById<View>(R.id.code_frg))
        assertEquals("请输入正确的手机号", Steps.toast())

        settle.findViewById<EditText>(R.id.sms_login_edt).setText("13912340000")
        Steps.settle()
        Steps.click(settle.findViewById<View>(R.id.code_frg))
        // ApiStub records the code it sent for the number. The wait lasts until that request has
        // arrived, and the recorded code is then typed in.
        waitFor("the code") { ApiStub.smsCode("13912340000") != null }
        settle.findViewById<EditText>(R.id.phone_code_t).setText(ApiStub.smsCode("13912340000"))
        Steps.settle()
        Steps.click(settle.findViewById<View>(R.id.verify_btn))
        waitFor("the info page") { pager.currentItem == 1 }
        assertTrue(CacheRepository.loginStatus())

        Steps.settle()
        // Nothing on the info page has been filled in, so the commit must be refused with the
        // identity notice.
        Steps.click(settle.findViewById<View>(R.id.commit_info_btn))
        assertEquals("身份证明填写不完整", Steps.toast())
    }
}
