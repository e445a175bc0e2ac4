package com.torsarex.home

import com.torsarex.testing.Steps
import com.torsarex.common.util.BannerUtil
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.home.ui.OrgCreditActivity
import com.torsarex.home.ui.OrgDetailActivity
import com.torsarex.home.ui.OrgGoodsDetailActivity
import com.torsarex.home.ui.TeacherCreditActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J9: each banner kind opens its screen with the banner's id. */
@RunWith(RobolectricTestRunner::class)
class J9OpenBannerTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun bannerKindsOpenTheirScreens() {
        BannerUtil.bannerIntent("JG", 101)
        nextStarted().let {
            assertEquals(OrgDetailActivity::class.java.name, it.component!!.className)
            assertEquals(101, it.getIntExtra("key org id", -1))
        }
        BannerUtil.bannerIntent("KC", 301)
        nextStarted().let {
            assertEquals(OrgGoodsDetailActivity::class.java.name, it.component!!.className)
            assertEquals(301, it.getIntExtra("key org course id", -1))
        }
        BannerUtil.bannerIntent("QYZX", 102)
        assertEquals(OrgCreditActivity::class.java.name, nextStarted().component!!.className)
        BannerUtil.bannerIntent("LSZX", 1002)
        nextStarted().let {
            assertEquals(TeacherCreditActivity::class.java.name, it.component!!.className)
            assertEquals(1002, it.getIntExtra("key teacher id", -1))
        }
    }

    @Test fun bannerWithoutCodeOrIdOpensNothing() {
        BannerUtil.bannerIntent("", 101)
        BannerUtil.bannerIntent("JG", null)
        BannerUtil.bannerIntent("XX", 101)
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
