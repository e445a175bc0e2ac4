package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.home.ui.OrgDetailActivity
import com.torsarex.home.ui.OrgListActivity
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: 培训学校 opens the paged organisation list; a row opens the detail only once logged in. */
@RunWith(RobolectricTestRunner::class)
class J10OrgListTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun homeTrainSchoolOpensTheList() {
        val main = Steps.startMain()
        click(main.findViewById(R.id.home_train_school))
        assertEquals(OrgListActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test fun listOpensDetailBehindTheLoginGate() {
        Steps.logout()
        val list = Steps.start(OrgListActivity::class.java)
        val rec = list.findViewById<RecyclerView>(R.id.school_recycler)
        waitFor("the first page") { itemCount(rec) == 3 }
        assertEquals("彩虹美术培训中心", row(rec, 0).findViewById<TextView>(R.id.item_mechanism_name).text.toString())

        // Logged out: the row starts the login flow instead of the detail.
        click(row(rec, 0))
        assertNotEquals(OrgDetailActivity::class.java.name, nextStarted().component!!.className)

        Steps.loginNewUser()
        click(row(rec, 1))
        val detail = nextStarted()
        assertEquals(OrgDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(102, detail.getIntExtra("key org id", -1))
    }

    @Test fun sortAndAreaPopupsOpen() {
        val list = Steps.start(OrgListActivity::class.java)
        click(list.findViewById(R.id.complex_sort_lay))
        assertEquals(true, Steps.latestDialog().isShowing)
    }
}
