/*
 * Starts two screens directly under Robolectric with ApiStub running, and checks that the texts in
 * each window include that page's title.
 */
package com.torsarex.account

import com.torsarex.student.R
import com.torsarex.student.ui.debug.DebugStudentActivity
import com.torsarex.student.ui.order.PlatformServiceActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screens nothing in the app opens: started directly, each shows its page. */
@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun debugAndPlatformServiceScreensOpen() {
        assertTrue(Steps.texts(Steps.start(DebugStudentActivity::class.java).window.decorView).contains("学生模块"))
        // The screens are started one after the other, so a failure on the first stops the test
        // before the second is checked.
        assertTrue(Steps.texts(Steps.start(PlatformServiceActivity::class.java).window.decorView).contains("平台服务说明"))
    }
}
