/*
 * Robolectric test of MainActivity's Home tab. home_recycler must show three organisations with
 * the first one's name and score, and the hot-video pager must get tags. Both lists must fill
 * again after a process restore.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the Home tab shows the stand-in's banners, hot-video tags and organisations. */
@RunWith(RobolectricTestRunner::class)
class J7BrowseHomeTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun homeTabShowsOrganisationsAndHotTags() {
        val main = Steps.startMain()
        val orgs = main.findViewById<RecyclerView>(R.id.home_recycler)
        // Rows are read only once all three are in.
        waitFor("the organisations") { itemCount(orgs) == 3 }
        assertEquals("彩虹美术培训中心", row(orgs, 0).findViewById<TextView>(R.id.item_mechanism_name).text.toString())
        // The same score appears on the organisation detail screen in J11.
        assertEquals("4.4", row(orgs, 0).findViewById<TextView>(R.id.item_mechanism_score).text.toString())
        val hot = main.findViewById<ViewPager>(R.id.view_pager)
        // Tags come from a separate request, so the pager's count is awaited on its own.
        waitFor("the hot-video tags") { (hot.adapter?.count ?: 0) > 0 }

        // Restored after its process ended, Home shows its organisations and hot videos again.
        val restored = Steps.restore(main)
        waitFor("the restored organisations") { itemCount(restored.findViewById(R.id.home_recycler)) == 3 }
        // After restore only the hot-video list being non-empty is checked, not the pager's tag
        // count.
        waitFor("the restored hot videos") { itemCount(restored.findViewById(R.id.home_frag_rec)) > 0 }
    }
}
