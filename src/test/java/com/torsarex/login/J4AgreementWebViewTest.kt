/*
 * Taps the user agreement link on the code login screen, follows the started Intent and checks
 * that it is WebViewActivity loading the agreement page. The URL is read from Robolectric's shadow
 * of the WebView, which records the last URL passed to it.
 */
package com.torsarex.login

import com.torsarex.testing.Steps
import android.webkit.WebView
import com.torsarex.common.ui.base.WebViewActivity
import com.torsarex.home.R
import com.torsarex.home.ui.LoginCodeActivity
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.start
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J4: the login screen's agreement link opens the web view on the agreement's page. */
@RunWith(RobolectricTestRunner::class)
class J4AgreementWebViewTest {
    /**
     * Only the API stub is started here; the session is left as it is.
     */
    @Before fun setUp() = ApiStub.start()

    @Test fun agreementLinkShowsItsPage() {
        val login = start(LoginCodeActivity::class.java)
        click(login.findViewById(R.id.user_protocol_txt))
        val web = follow(nextStarted())
        assertEquals(WebViewActivity::class.java, web.javaClass)
        val view = web.findViewById<WebView>(R.id.web_view)
        assertEquals("http://files.example/zcxy.html", shadowOf(view).lastLoadedUrl)
    }
}
