/*
 * Robolectric tests of MyUserFragment, hosted directly in a bare FragmentActivity. The first
 * checks my name, the four tab titles and two logs, and that my name shows again after a restore.
 * It then opens MyUserInfoActivity from the avatar and saves a new birthday through the date
 * picker popup. The second publishes eleven videos and checks that paging the "动态" list gives
 * exactly eleven, with no repeats.
 */
package com.torsarex.student

import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.VideoParams
import com.torsarex.student.ui.MyUserFragment
import com.torsarex.student.ui.MyUserInfoActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.texts
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J55: my homepage (MyUserFragment, which nothing in the app hosts, started directly) shows me, my tabs and my logs;
 * its avatar opens MyUserInfoActivity, where a new birthday is saved.
 */
@RunWith(RobolectricTestRunner::class)
class J55MyHomepageTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun myHomepageAndBirthday() {
        Steps.login()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists when the next line reads
        // the content root.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyUserFragment()).commitNow()
        val root = host.findViewById<View>(android.R.id.content)
        waitFor("my details") { text(root, R.id.user_info_name) == "小明同学" }
        // No blank texts are filtered here, unlike J54, so the tab layout must yield exactly these
        // four texts.
        assertEquals(listOf("动态", "作品集", "日志", "收藏"), texts(root.findViewById(R.id.user_info_tab)))
        val logs = Steps.subTab(root, R.id.user_info_tab, R.id.user_info_vp, "日志").requireView()
        // The logs list must hold two entries before the restore.
        waitFor("my logs") { itemCount(logs.findViewById<RecyclerView>(R.id.student_refresh_rec)) == 2 }
        // Restored after its process ended, my homepage shows me again.
        val restored = Steps.restore(host).findViewById<View>(android.R.id.content)
        waitFor("my restored details") { text(restored, R.id.user_info_name) == "小明同学" }

        // The click goes to root, the view of the host created above, not the restored one.
        click(root.findViewById(R.id.user_info_avatar))
        val profile = follow(nextStarted()) as MyUserInfoActivity
        val content = profile.findViewById<View>(android.R.id.content)
        waitFor("my profile") { text(content, R.id.user_name_t) == "小明同学" }
        click(profile.findViewById(R.id.user_age_lay))
        val picker = Steps.popup()
        // DatePicker months count from 0, so 5 is June, and the expected text below reads
        // 2011-06-01.
        picker.findViewById<DatePicker>(R.id.pickerview_date).updateDate(2011, 5, 1)
        click(picker.findViewById(R.id.pickerview_submit))
        // The new date must show on the profile screen, formatted as year-month-day with two-digit
        // month and day.
        waitFor("the new birthday") { text(content, R.id.user_age) == "2011-06-01" }
    }

    /** Eleven videos of mine: the 动态 tab shows ten, and loading more adds the eleventh once. */
    @Test fun myVideosLoadMoreWithoutRepeats() {
        // A new user under this number publishes the eleven videos, v0 to v10, so a repeated item
        // would push the count above eleven.
        Steps.loginNewUser("13912340055")
        repeat(11) { i -> Steps.call { AsyncNetWork.videoReleaseNetWork(VideoParams().apply { videoPlayerId = "v$i"; videoImg = "v$i.png"; videoDesc = "视频$i" }) } }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyUserFragment()).commitNow()
        // The list is read right after the tab is selected, and its adapter's data is then polled
        // below.
        val videos = Steps.subTab(host.findViewById(android.R.id.content), R.id.user_info_tab, R.id.user_info_vp, "动态").requireView()
            .findViewById<RecyclerView>(R.id.user_dynamic_rec).adapter as BaseQuickAdapter<*, *>
        waitFor("the first page") { videos.data.size == 10 }
        // loadMoreToLoading requests the second page. Waiting for more than ten and then asserting
        // exactly eleven catches both a missing item and a repeated one.
        videos.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { videos.data.size > 10 }
        assertEquals(11, videos.data.size)
    }
}
