/*
 * Robolectric tests of the Student tab's sub-pages. "收藏" must list the one collected post with its
 * author, its text and its collected state, and the tab's pager must return after a process
 * restore. "动态" must show its empty message for a user who has posted nothing.
 */
package com.torsarex.student

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.texts
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J39: the Student tab's 收藏 page lists the posts I collected; 动态 with no posts of mine shows its empty text. */
@RunWith(RobolectricTestRunner::class)
class J39PostsCollectionsTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun collectionsListTheCollectedPost() {
        Steps.login()
        // thirdTab gives the Student tab's fragment, whose view holds the student_tab and
        // student_vp pair that subTab switches between.
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        val page = Steps.subTab(tab, R.id.student_tab, R.id.student_vp, "收藏").requireView()
        val list = page.findViewById<RecyclerView>(R.id.student_refresh_rec)
        // The list must hold exactly one row before that row is read.
        waitFor("the collected post") { itemCount(list) == 1 }
        val item = row(list, 0)
        assertEquals("王老师", text(item, R.id.item_msg_name))
        assertEquals("今天课堂上孩子们画的春天，太有想象力了！", text(item, R.id.item_msg_content))
        assertEquals("已收藏", text(item, R.id.item_msg_collect_txt))

        // Restored after its process ended, the app starts again with the tab's pages.
        val restored = Steps.restore(list.context as android.app.Activity)
        // After restore only the pager's presence is checked, not the list contents.
        waitFor("the restored tabs") { restored.findViewById<android.view.View>(R.id.student_vp) != null }
    }

    @Test fun noPostsOfMineShowsTheEmptyText() {
        Steps.login()
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        val page = Steps.subTab(tab, R.id.student_tab, R.id.student_vp, "动态").requireView()
        // texts gathers every text under the page, so the empty message can sit anywhere in it.
        waitFor("the empty view") { texts(page).contains("亲，你还没发过动态，发一个~") }
    }
}
