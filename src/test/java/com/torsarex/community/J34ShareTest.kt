/*
 * Starts ReleaseSuccessActivity only as a host for the share popup, then taps the WeChat-friend
 * item. The callback records the type it gets and calls glideShare with ApiStub's url. The test
 * checks that the friend item hands back type 1, and that sharing ends at the not-installed toast,
 * because the Robolectric device has no WeChat.
 */
package com.torsarex.community

import com.torsarex.testing.Steps
import android.view.View
import com.torsarex.common.util.WxShareUtil
import com.torsarex.common.widget.popup.WxSharePopup
import com.torsarex.testing.Steps.popup
import com.torsarex.testing.Steps.waitFor
import com.torsarex.community.ui.ReleaseSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J34: nothing in the app opens the share sheet, so it is opened as WxShareUtil offers it; a pick
 * reaches the caller, and sharing without WeChat installed stops at a notice.
 */
@RunWith(RobolectricTestRunner::class)
class J34ShareTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun shareSheetHandsBackTheTargetAndNeedsWeChat() {
        val activity = Steps.start(ReleaseSuccessActivity::class.java)
        var picked = -1
        WxShareUtil.showSharePopup(activity, object : WxSharePopup.ShareCallBack {
            override fun shareCallBack(type: Int) {
                picked = type
                WxShareUtil.glideShare(activity, ApiStub.url(), "动态", "内容", "", type)
            }

            override fun cancel() {}
        }).show()
        Steps.click(popup().findViewById<View>(R.id.item_wx_friend_layout))
        // The callback runs during the click, so picked is already set without waiting.
        assertEquals(1, picked)
        waitFor("the notice") { Steps.toast() == "还没有安装微信" }
    }
}
