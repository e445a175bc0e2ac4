/*
 * Robolectric test of the settle-in flow opened from Home's banner. SettleInActivity's pager
 * starts on the phone check, and a passed SMS check moves it to page 1 and logs the user in. The
 * phone number is validated before a code is requested. The issued code is read back from ApiStub
 * and typed in, and an incomplete identity section blocks the commit. Finally
 * SettleInfoFragment.commitInfo is called directly, and the JSON it logs is parsed to see where
 * the image strings land in userCard.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.torsarex.community.adapter.original.help.ChildNode
import com.torsarex.community.ui.settle.SettleInfoFragment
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
import org.robolectric.shadows.ShadowLog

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
        J9OpenBannerTest.tapPage(main, 5)
        val opened = Steps.nextStarted()
        assertEquals(SettleInActivity::class.java.name, opened.component!!.className)
        val settle = Steps.follow(opened)
        val pager = settle.findViewById<ViewPager>(R.id.settle_in_vp)
        assertEquals(0, pager.currentItem)
        // The user starts logged out, so the login checked later can only come from the phone
        // check.
        assertFalse(CacheRepository.loginStatus())

        settle.findViewById<EditText>(R.id.sms_login_edt).setText("123")
        Steps.click(settle.findViewById<View>(R.id.code_frg))
        // Three digits fail the phone check, so the code button only shows this toast.
        assertEquals("请输入正确的手机号", Steps.toast())

        settle.findViewById<EditText>(R.id.sms_login_edt).setText("13912340000")
        // settle lets the new text take effect before the click.
        Steps.settle()
        Steps.click(settle.findViewById<View>(R.id.code_frg))
        // smsCode stays null until the server has issued a code for this number.
        waitFor("the code") { ApiStub.smsCode("13912340000") != null }
        settle.findViewById<EditText>(R.id.phone_code_t).setText(ApiStub.smsCode("13912340000"))
        Steps.settle()
        Steps.click(settle.findViewById<View>(R.id.verify_btn))
        // Page 1 of the pager is the info form, and reaching it means the code was accepted.
        waitFor("the info page") { pager.currentItem == 1 }
        assertTrue(CacheRepository.loginStatus())

        Steps.settle()
        Steps.click(settle.findViewById<View>(R.id.commit_info_btn))
        assertEquals("身份证明填写不完整", Steps.toast())

        // A student's form, its images uploaded: the ID-card images go in cardImg, the student card as the certificate.
        val form = (settle as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettleInfoFragment>().single()
        // The form's entityNode is replaced with one of type 1 and empty identity, education and
        // user-info nodes, so commitInfo has a student form to fill.
        form.entityNode = ChildNode().apply {
            typeNode = ChildNode.TypeNode().apply { type = 1 }
            idCardNode = ChildNode.IDCardNode()
            studentEduNode = ChildNode.StudentEduNode()
            userInfoNode = ChildNode.UserInfoNode()
        }
        // The ID-card images are passed as one comma-joined string, followed by two empty strings
        // and then the student card image.
        form.commitInfo("front.png,back.png", "", "", "student.png")
        // The request body is taken from the last log line with this prefix. The trailing dashes
        // are stripped before it is parsed as JSON.
        val sent = ShadowLog.getLogs().last { it.msg.startsWith("-----------commit-----params=") }.msg
        val card = JsonParser.parseString(sent.substringAfter("params=").removeSuffix("------")).asJsonObject["userCard"].asJsonObject
        assertEquals("front.png,back.png", card["cardImg"].asString)
        assertEquals("student.png", card["certificateImg"].asString)
    }
}
