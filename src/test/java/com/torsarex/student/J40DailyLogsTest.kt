/*
 * Exercises the 日志 sub-page of the Student tab, which lists both of the student's seeded logs,
 * including a private one. A long press followed by the popup's confirm button deletes a log
 * through the server. After a successful delete the test reads the logs back with
 * AsyncNetWork.userDailyNetWork to show the server lost the row, not just the adapter. After a
 * refused delete the row must stay.
 */
package com.torsarex.student

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.texts
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J40: the Student tab's 日志 page lists my logs (private ones too); a long press deletes one on the server; a refused delete keeps the row. */
@RunWith(RobolectricTestRunner::class)
class J40DailyLogsTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun listAndDeleteMyLog() {
        Steps.login()
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        val page = Steps.subTab(tab, R.id.student_tab, R.id.student_vp, "日志").requireView()
        val list = page.findViewById<RecyclerView>(R.id.student_refresh_rec)
        waitFor("my logs") { itemCount(list) == 2 }
        assertTrue(texts(row(list, 0)).contains("自己的小秘密"))

        // Long-pressing row 0 only opens a confirm popup; the delete is sent once tv_confirm is
        // clicked.
        row(list, 0).performLongClick()
        click(Steps.popup().findViewById<View>(R.id.tv_confirm))
        waitFor("the row to go") { itemCount(list) == 1 }
        // Steps.call runs the network call directly; the arguments ask for page 1, size 10, of
        // user 1001's logs.
        val left = Steps.call { AsyncNetWork.userDailyNetWork(1, 10, "{\"userId\":\"1001\"}") }
        assertEquals(listOf("第一节创意画"), left!!.data.list.map { it.title })
    }

    @Test fun aFailedDeleteKeepsTheRow() {
        Steps.login()
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        val list = Steps.subTab(tab, R.id.student_tab, R.id.student_vp, "日志").requireView()
            .findViewById<RecyclerView>(R.id.student_refresh_rec)
        waitFor("my logs") { itemCount(list) == 2 }
        // Deleting log 2 through the API first means the delete the screen sends next is refused
        // by the server.
        Steps.call { AsyncNetWork.userDailyDeleteNetWork(2) }   // deleted meanwhile from another phone

        row(list, 0).performLongClick()
        click(Steps.popup().findViewById<View>(R.id.tv_confirm))
        // A refused delete changes nothing on screen, so there is no condition to poll; the test
        // lets 1500 ms of work settle and then expects both rows.
        Steps.settle(1500)
        assertEquals(2, itemCount(list))
    }
}
