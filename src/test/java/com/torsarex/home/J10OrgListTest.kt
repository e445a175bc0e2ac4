/*
 * Drives the organisation list through Robolectric. openList taps the Home tab's school entry,
 * checks that OrgListActivity is the screen started, launches it with follow and waits until its
 * RecyclerView holds the first page. Both tests reuse that helper and differ only in the login
 * state set before it, which decides whether a row tap reaches the detail screen.
 */
package com.torsarex.home

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.ui.OrgDetailActivity
import com.torsarex.home.ui.OrgListActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: 培训学校 on the Home tab opens the paged organisation list; a row opens the detail only once logged in. */
@RunWith(RobolectricTestRunner::class)
class J10OrgListTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun listRowOpensDetailAndSortPopupOpens() {
        Steps.loginNewUser()
        val (list, rec) = openList()
        // Row 1 is the second organisation, so its id reaches the detail as the "key org id" extra
        // 102, where row 0 carries 101 in the other tests.
        click(row(rec, 1))
        val detail = nextStarted()
        assertEquals(OrgDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(102, detail.getIntExtra("key org id", -1))

        // The sort control is looked up on the list activity itself, not on a row, and its tap
        // must leave a popup showing.
        click(list.findViewById(R.id.complex_sort_lay))
        assertEquals(true, Steps.popup().isShowing)
    }

    @Test fun loggedOutRowGoesToLogin() {
        Steps.logout()
        val (_, rec) = openList()
        click(row(rec, 0))
        // Logged out, the row tap still starts a screen; only its class is compared, and it must
        // not be the detail.
        assertNotEquals(OrgDetailActivity::class.java.name, nextStarted().component!!.className)
    }

    private fun openList(): Pair<Activity, RecyclerView> {
        val main = Steps.startMain()
        click(main.findViewById(R.id.home_train_school))
        val intent = nextStarted()
        assertEquals(OrgListActivity::class.java.name, intent.component!!.className)
        val list = follow(intent)
        val rec = list.findViewById<RecyclerView>(R.id.school_recycler)
        // The count is polled because the page arrives after the activity is set up; exactly three
        // rows make up the first page here.
        waitFor("the first page") { itemCount(rec) == 3 }
        assertEquals("彩虹美术培训中心", row(rec, 0).findViewById<TextView>(R.id.item_mechanism_name).text.toString())
        return list to rec
    }
}
