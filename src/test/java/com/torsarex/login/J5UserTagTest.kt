/*
 * Drives the interest-tag screen for a freshly logged-in user. The tag list is fetched through
 * AsyncNetWork and handed in through the extras, and a commit with nothing picked is refused. Then
 * the first child tag of the first category is picked and committed. The saved tags are read back
 * for the cached user id and must equal exactly that one tag.
 */
package com.torsarex.login

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.home.R
import com.torsarex.home.ui.UserTagActivity
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.start
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J5: a new user picks interest tags; nothing picked is refused, the picked tag is saved and read back. */
@RunWith(RobolectricTestRunner::class)
class J5UserTagTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun pickedTagIsSavedAndReadBack() {
        Steps.loginNewUser("13912340005")
        // The profile screen hands the tag list on as it loads it.
        val tags = Steps.call { AsyncNetWork.homeTagNetWork() }!!
        val extras = Bundle()
        extras.putInt("key user tag source", 5)
        extras.putSerializable("key user tag", tags.toTypedArray())
        val screen = start(UserTagActivity::class.java, extras)
        val commit = screen.findViewById<android.view.View>(R.id.commit_tag_btn)
        // The button keeps the layout's fill under its white text.
        assertEquals(screen.getColor(R.color.color_2C68FF), (commit.background as android.graphics.drawable.ColorDrawable).color)

        click(commit)
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast())

        // Tags are nested: row 0 of tag_recycler is a category, and row 0 of its own
        // home_item_tag_rec is the tag checked as tags[0].tags[0].
        val category = row(screen.findViewById(R.id.tag_recycler), 0)
        val child = row(category.findViewById<RecyclerView>(R.id.home_item_tag_rec), 0)
        click(child.findViewById(R.id.item_child_tag_t))
        settle()
        click(commit)
        // The screen finishing is the sign that the commit went through; the read-back follows it.
        waitFor("the tags to be saved") { screen.isFinishing }
        val saved = Steps.call { AsyncNetWork.selectedTagNetWork(CacheRepository.getUserId()) }!!
        assertEquals(listOf(tags[0].tags[0].id), saved.data.userTags.map { it.tagsId })
    }
}
