/*
 * Drives the debug server switch in settings. It checks each effect in turn: the stored choice in
 * ACache, the red highlight on the picked row, the logged-out state and the return to
 * MainActivity. It then reruns the application's onCreate to play a new start, and checks that
 * Api.BASE_URL now holds the stored choice.
 */
package com.torsarex.account

import android.view.View
import android.widget.TextView
import com.torsarex.common.Constant
import com.torsarex.common.cache.ACache
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.Api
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

/**
 * J61 (debug build): settings show the server in use (the stand-in on this machine, by ApiStub's setting) and the
 * url rows; picking 正式服 stores its address and logs out; the app serves from it at the next start. Nothing connects to a row's address.
 */
@RunWith(RobolectricTestRunner::class)
class J61SwitchServerTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun pickingARowStoresItAndLogsOut() {
        Steps.login()
        val settings = Steps.openSettings()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.debug_url).visibility)
        assertEquals("当前打包环境：${ApiStub.url()}", Steps.text(settings.window.decorView, R.id.current_packet_url))
        // The row's own text is what gets stored and later used, so the test reads it instead of
        // naming an address.
        val chosen = Steps.text(settings.window.decorView, R.id.url_3)

        click(settings.findViewById(R.id.url_lay_test_line))
        // The choice is kept under Constant.CacheKey.API_CACHE in the ACache of the settings
        // screen.
        assertEquals(chosen, ACache.get(settings).getAsString(Constant.CacheKey.API_CACHE))
        assertEquals(settings.getColor(R.color.color_E01F20), settings.findViewById<TextView>(R.id.url_3).currentTextColor)
        assertFalse(CacheRepository.loginStatus())
        Steps.nextStartedOf(MainActivity::class.java)

        settings.application.onCreate() // the next start: the picked server serves (nothing is asked of it here)
        assertEquals(chosen, Api.BASE_URL)
    }
}
