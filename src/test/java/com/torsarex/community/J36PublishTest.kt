package com.torsarex.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.community.VcTest.count
import com.torsarex.community.VcTest.row
import com.torsarex.community.VcTest.text
import com.torsarex.community.VcTest.waitFor
import com.torsarex.community.ui.ReleaseMsgActivity
import com.torsarex.community.ui.ReleaseSuccessActivity
import com.torsarex.testing.ApiStub
import com.torsarex.yqn.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: a post written from the Student tab's edit button shows first in the Community feed; empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class J36PublishTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun publishFromTheStudentTab() {
        VcTest.login("13800000004")
        val main = VcTest.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_student
        VcTest.settle()
        VcTest.click(main.findViewById<View>(R.id.user_float_edt_img))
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

        val again = VcTest.start(MainActivity::class.java)
        again.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_daily
        val feed = again.findViewById<RecyclerView>(R.id.community_rec)
        waitFor("the new post") { count(feed) == 4 }
        assertEquals("第一次发动态", text(row(feed, 0), R.id.item_msg_content))
    }
}
