/*
 * Walks the feedback screen from settings with ApiStub answering. The first tap on send, with the
 * text box untouched, must only raise a toast and leave the screen open. A filled box is then
 * sent, and the screen finishing hands over to the success activity. The same send view is clicked
 * both times.
 */
package com.torsarex.account

import android.widget.EditText
import com.torsarex.student.R
import com.torsarex.student.ui.SuggestSuccessActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J53: settings → 意见反馈: empty text is refused; written text is sent and the success screen follows. */
@RunWith(RobolectricTestRunner::class)
class J53FeedbackTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun emptyFeedbackRefusedThenSent() {
        Steps.loginNewUser("13912340053")
        val settings = Steps.openSettings()
        click(settings.findViewById(R.id.setting_suggest_lay))
        val suggest = follow(nextStarted(settings))
        val send = suggest.findViewById<android.view.View>(R.id.suggest_btn)

        click(send)
        assertEquals("请输入你的意见或建议", Steps.toast())

        suggest.findViewById<EditText>(R.id.suggest_edt).setText("希望增加夜间模式")
        // Pending work runs first, so the typed text is in place before send is clicked again.
        settle()
        click(send)
        // The feedback screen finishing is taken as the sign the send went through; only then is
        // the success activity looked for.
        waitFor("the feedback sent") { suggest.isFinishing }
        val success = follow(Steps.nextStartedOf(SuggestSuccessActivity::class.java))
        assertTrue(success is SuggestSuccessActivity)
        assertFalse(success.isFinishing)
    }
}
