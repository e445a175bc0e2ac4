/*
 * Robolectric test of the honour wall opened from the organisation detail's "荣誉墙" more button.
 * HonorWallActivity must show the organisation's name, fill its pager with categories and list
 * honours in honor_detail_rec. The honours must show again after a process restore.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.HonorWallActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: 荣誉墙 "more" opens the honour wall with the organisation's header, year tabs and honours. */
@RunWith(RobolectricTestRunner::class)
class J18HonorWallTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun honourWallShowsHeaderAndHonours() {
        Steps.loginNewUser()
        val detail = J11OrgDetailTest.openDetail()
        click(J11OrgDetailTest.moreOf(detail, "荣誉墙"))
        val intent = nextStarted()
        assertEquals(HonorWallActivity::class.java.name, intent.component!!.className)
        val wall = follow(intent)
        // This is checked without waiting, so the name must already be bound when follow returns.
        assertEquals("彩虹美术培训中心", wall.findViewById<TextView>(R.id.agency_name_txt).text.toString())
        val pager = wall.findViewById<ViewPager>(R.id.honor_vp)
        // The adapter may still be null while the categories load, and that counts as zero.
        waitFor("the honour categories") { (pager.adapter?.count ?: 0) > 0 }
        waitFor("the honours") {
            // honor_detail_rec belongs to a pager page that may not exist yet, so a missing view
            // counts as not ready.
            wall.findViewById<RecyclerView>(R.id.honor_detail_rec)?.let { itemCount(it) > 0 } == true
        }

        // Restored after its process ended, the wall shows the honours again.
        val restored = Steps.restore(wall)
        waitFor("the restored honours") { restored.findViewById<RecyclerView>(R.id.honor_detail_rec)?.let { itemCount(it) > 0 } == true }
    }
}
