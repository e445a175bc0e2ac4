/*
 * Robolectric test of the album opened from the organisation detail's "学校相册" more button. The
 * click must start OpusListActivity with the organisation's id. Its pager must then get category
 * tabs and detail_rec must fill with works, and the works must show again after a process restore.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.OpusListActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J17: 学校相册 "more" opens the album with one tab per category and the works of the first. */
@RunWith(RobolectricTestRunner::class)
class J17AlbumTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun albumTabsAndWorks() {
        Steps.loginNewUser()
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "学校相册"))
        val intent = nextStarted()
        assertEquals(OpusListActivity::class.java.name, intent.component!!.className)
        // 101 is the organisation that openDetail reaches, the same id J54 starts directly to show
        // that organisation's header.
        assertEquals(101, intent.getIntExtra("key org id", -1))
        val album = follow(intent)
        val pager = album.findViewById<ViewPager>(R.id.opus_vp)
        waitFor("the categories") { (pager.adapter?.count ?: 0) > 0 }
        waitFor("the first category's works") {
            // detail_rec may not exist until the first category's page is created, so a missing
            // view counts as not ready.
            album.findViewById<RecyclerView>(R.id.detail_rec)?.let { itemCount(it) > 0 } == true
        }

        // Restored after its process ended, the album shows the works again.
        val restored = Steps.restore(album)
        // The restored activity is a new instance, so the list is looked up on it again.
        waitFor("the restored works") { restored.findViewById<RecyclerView>(R.id.detail_rec)?.let { itemCount(it) > 0 } == true }
    }
}
