package com.torsarex.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.community.VcTest.count
import com.torsarex.community.VcTest.row
import com.torsarex.community.VcTest.text
import com.torsarex.community.VcTest.waitFor
import com.torsarex.community.ui.ReleaseMsgActivity
import com.torsarex.community.ui.ReleaseSuccessActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: a post written from the route the Student tab's edit button opens shows first in the Community feed; empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class J36PublishTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun publishShowsInTheFeedAndEmptyTextIsRefused() {
        VcTest.login("13800000004")
        // The Student tab's edit button opens this route.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/community/ReleaseMsgActivity").navigation()
        val intent = VcTest.nextStarted()
        assertEquals(ReleaseMsgActivity::class.java.name, intent.component!!.className)
        val release = VcTest.follow(intent)

        val right = release.findViewById<View>(R.id.title_bar_right)
        VcTest.click(right)
        assertEquals("请上传图片或文字内容", VcTest.toast())

        release.findViewById<EditText>(R.id.topic_edt).setText("第一次发动态")
        VcTest.settle()
        VcTest.click(right)
        assertEquals(ReleaseSuccessActivity::class.java.name, VcTest.nextStarted().component!!.className)

        val feed = VcTest.feed(4)
        assertEquals("第一次发动态", text(row(feed, 0), R.id.item_msg_content))
    }
}
