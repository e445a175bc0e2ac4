/*
 * Robolectric tests that open UserDetailActivity for a teacher, a student, an organisation, an
 * unknown id and a newly created user, then check tab titles, the fragments behind them, list
 * contents, unfollowing and paging. Each test starts ApiStub and logs in through Steps. It then
 * either reaches the homepage by tapping a post's avatar on the Community tab (homepageOf) or
 * starts it directly with a "key user id" extra. Results that arrive asynchronously are awaited
 * with waitFor, which polls a condition. The lists helper finds the organisation intro's
 * RecyclerViews by adapter type.
 */
package com.torsarex.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.adapter.OrgAdapter
import com.torsarex.common.adapter.TeacherHorAdapter
import com.torsarex.common.ui.base.userfragment.OrgIntroduceFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.VideoParams
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.userfragment.OtherUserVideoFragment
import com.torsarex.common.ui.base.userfragment.UserCourseFragment
import com.torsarex.home.ui.UserDetailActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.yqn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J54: another user's homepage, opened from a post's author avatar (teacher, student) or as an organisation: header, tabs, follow button. */
@RunWith(RobolectricTestRunner::class)
class J54UserHomepageTest {
    /**
     * ApiStub is started before each test, ahead of any login or screen.
     */
    @Before fun setUp() = ApiStub.start()

    /** Logged in, the Community tab, the avatar on [author]'s post: the homepage the app opens, once its header shows. */
    private fun homepageOf(author: String): UserDetailActivity {
        Steps.login()
        val main = Steps.startMain()
        // Selecting item_daily switches to the tab that holds community_rec, so the feed is read
        // only after this.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_daily
        val feed = main.findViewById<RecyclerView>(R.id.community_rec)
        // Waiting for exactly three posts lets the search below over rows 0 to 2 cover the whole
        // feed.
        waitFor("the posts") { itemCount(feed) == 3 }
        // first throws if no post's name equals author, which fails the test at this line.
        val post = (0 until 3).map { row(feed, it) }.first { Steps.text(it, R.id.item_msg_name) == author }
        click(post.findViewById(R.id.item_msg_avatar))
        // nextStartedOf takes the Intent that the avatar click fired for UserDetailActivity, and
        // follow turns it into the running activity.
        val page = Steps.follow(Steps.nextStartedOf(UserDetailActivity::class.java)) as UserDetailActivity
        // The header showing the author's name means the page has bound the user's data, not
        // merely inflated its layout.
        waitFor("the header") { Steps.text(page.window.decorView, R.id.user_info_name) == author }
        return page
    }

    @Test fun teacherHomepageFromAPostThenUnfollow() {
        val page = homepageOf("王老师")
        // Blank strings are dropped so that only the tab titles are compared.
        assertEquals(listOf("动态", "作品集", "课程"), Steps.texts(page.findViewById(R.id.user_info_tab)).filter { it.isNotEmpty() })
        val tabs = page.supportFragmentManager.fragments.filterIsInstance<BaseUIFragment>()
        // The fragments come in tab order, two video tabs and then the course tab; tabs[0] below
        // depends on this order.
        assertEquals(listOf(OtherUserVideoFragment::class.java, OtherUserVideoFragment::class.java, UserCourseFragment::class.java), tabs.map { it.javaClass })
        val videos = tabs[0].requireView().findViewById<RecyclerView>(R.id.user_dynamic_rec)
        // The first tab's list must hold exactly one video before the follow button is touched.
        waitFor("the teacher's videos") { (videos.adapter as BaseQuickAdapter<*, *>).data.size == 1 }

        // settle lets pending work finish before the follow button is pressed.
        Steps.settle()
        click(page.findViewById(R.id.user_attention_img))
        // The follow state is read back from the server for id 1002. isFocus 0 shows that the
        // click turned following off.
        waitFor("the unfollow") { Steps.call { AsyncNetWork.userInfoNetWork("1002") }!!.isFocus == 0 }

        // Restored after its process ended, the homepage shows the teacher's videos again.
        val restored = Steps.restore(page).findViewById<RecyclerView>(R.id.user_dynamic_rec)
        // restore returns a new activity, so the list is looked up again on it instead of reusing
        // the old page's view.
        waitFor("the restored videos") { (restored.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
    }

    /** The homepage of a user the server no longer knows shows the error view, not an endless spinner. */
    @Test fun unknownUserShowsTheErrorView() {
        Steps.login()
        // No post leads here: the Intent carries id 9999, which the class doc describes as a user
        // the server no longer knows.
        val page = Steps.follow(Intent(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java).putExtra("key user id", 9999))
        // Matching content_txt's text requires the error message to be showing; a spinner that
        // merely disappeared would not pass.
        waitFor("the error view") { Steps.text(page.window.decorView, R.id.content_txt) == "亲，发生了未知错误~" }
    }

    /** Eleven videos of another user: the 动态 tab shows ten, and loading more adds the eleventh once. */
    @Test fun videosLoadMoreWithoutRepeats() {
        // A new user publishes the eleven videos, so they belong to that user alone.
        Steps.loginNewUser("13912340054")
        // Ids v0 to v10 are distinct, so an item repeated across pages would push the count above
        // eleven.
        repeat(11) { i -> Steps.call { AsyncNetWork.videoReleaseNetWork(VideoParams().apply { videoPlayerId = "v$i"; videoImg = "v$i.png"; videoDesc = "视频$i" }) } }
        // The new user's id is read before Steps.login switches the session, so the page opened
        // next is someone else's homepage.
        val author = CacheRepository.userId.toInt()
        Steps.login()
        val page = Steps.follow(Intent(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java).putExtra("key user id", author)) as UserDetailActivity
        // The tab fragments must exist before the first OtherUserVideoFragment's list is read.
        waitFor("the tabs") { page.supportFragmentManager.fragments.any { it is OtherUserVideoFragment } }
        val videos = page.supportFragmentManager.fragments.filterIsInstance<OtherUserVideoFragment>()[0].requireView()
            .findViewById<RecyclerView>(R.id.user_dynamic_rec).adapter as BaseQuickAdapter<*, *>
        waitFor("the first page") { videos.data.size == 10 }
        // loadMoreToLoading requests the next page. Waiting for more than ten and then asserting
        // exactly eleven catches both a missing item and a repeated one.
        videos.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { videos.data.size > 10 }
        assertEquals(11, videos.data.size)
    }

    /** A student's homepage: its third tab lists the student's daily logs. */
    @Test fun studentHomepageShowsTheLogs() {
        val page = homepageOf("小红")
        assertEquals(listOf("动态", "作品集", "日志"), Steps.texts(page.findViewById(R.id.user_info_tab)).filter { it.isNotEmpty() })
        // Going by its use here, subTab picks the tab titled "日志" in the tab and pager pair and
        // returns the fragment shown for it.
        val logs = Steps.subTab(page.window.decorView, R.id.user_info_tab, R.id.user_info_vp, "日志").requireView()
            .findViewById<RecyclerView>(R.id.student_refresh_rec)
        waitFor("the logs") { (logs.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        assertEquals("钢琴五级考试", Steps.text(row(logs, 0), R.id.item_daily_title))
    }

    /**
     * Collects RecyclerViews depth-first in child order. A RecyclerView's own children are not
     * searched, and any other non-group view yields an empty list.
     */
    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** An organisation's homepage: 企业介绍 lists its other branches and teachers; a teacher or a branch opens its homepage. */
    @Test fun orgHomepageTeacherAndBranchOpenTheirHomepages() {
        Steps.login()
        // Started directly with user id 101 in a Bundle, without going through a post.
        val page = Steps.start(UserDetailActivity::class.java, Bundle().apply { putInt("key user id", 101) })
        waitFor("the organisation's header") { Steps.text(page.window.decorView, R.id.user_info_name) == "彩虹美术培训中心" }
        assertEquals(listOf("企业介绍", "动态", "作品集", "课程"), Steps.texts(page.findViewById(R.id.user_info_tab)).filter { it.isNotEmpty() })
        val intro = page.supportFragmentManager.fragments.filterIsInstance<OrgIntroduceFragment>().single().requireView()
        // Both sections are found by adapter type, and both must be present before any count is
        // read.
        waitFor("the sections") { lists(intro).any { it.adapter is OrgAdapter } && lists(intro).any { it.adapter is TeacherHorAdapter } }
        val branches = lists(intro).first { it.adapter is OrgAdapter }
        assertEquals(2, itemCount(branches))
        val teachers = lists(intro).first { it.adapter is TeacherHorAdapter }
        // Tapping the first teacher must start another UserDetailActivity for id 1002 and finish
        // this page.
        click(row(teachers, 0).findViewById(R.id.item_teacher_hor_lay))
        val next = Steps.nextStartedOf(UserDetailActivity::class.java)
        assertEquals(1002, next.getIntExtra("key user id", -1))
        assertTrue(page.isFinishing)
        // 其他分校: a branch opens its own homepage
        click(row(branches, 0))
        // The branch row still responds after the page is finishing, and the homepage it starts is
        // followed until its header shows.
        val branch = Steps.follow(Steps.nextStartedOf(UserDetailActivity::class.java))
        waitFor("the branch's header") { Steps.text(branch.window.decorView, R.id.user_info_name) == "飞翔轮滑俱乐部" }
    }
}
