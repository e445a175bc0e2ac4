/*
 * Tests the city picker two ways. The first test taps the Home location text and reads the
 * for-result intent that Robolectric recorded. It builds AddressActivity from that intent by hand,
 * picks the first city, checks the cached location and history, then hands the picker's result
 * back to MainActivity. The second test starts the picker alone and checks the index bar's
 * letters.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.AddressActivity
import com.torsarex.common.widget.indextab.IndexBar
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J8: the location text opens the city picker; the chosen city comes back to the Home tab. */
@RunWith(RobolectricTestRunner::class)
class J8ChangeCityTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun pickedCityIsCachedAndShownOnHome() {
        val main = Steps.startMain()
        click(main.findViewById(R.id.home_location_txt))
        // The picker is started for a result, so it is read from nextStartedActivityForResult
        // rather than the plain started-activity queue.
        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(AddressActivity::class.java.name, forResult.intent.component!!.className)

        // Robolectric does not launch the recorded activity, so it is built and set up with the
        // same intent.
        val picker = Robolectric.buildActivity(AddressActivity::class.java, forResult.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.mRv)
        // One header row (locate + recent cities), then the cities sorted by pinyin: 北京市 comes first.
        waitFor("the city list") { itemCount(list) > 30 }
        val first = row(list, 1).findViewById<TextView>(R.id.tvCity)
        assertEquals("北京市", first.text.toString())
        click(row(list, 1))
        // The result code 3002 set by the picker is the same number passed to receiveResult below.
        assertEquals(3002, shadowOf(picker).resultCode)
        // The pick is cached at once: getLocation returns the chosen city, and the first history
        // entry holds it in its district field.
        assertEquals("北京市", CacheRepository.getLocation().city)
        assertEquals("北京市", CacheRepository.getHistoryLocation()!![0].district)

        // receiveResult delivers the picker's result intent to main as a finished activity's
        // result would, and only then is home_location_txt expected to show the city.
        shadowOf(main).receiveResult(forResult.intent, 3002, shadowOf(picker).resultIntent)
        assertEquals("北京市", main.findViewById<TextView>(R.id.home_location_txt).text.toString())
    }

    @Test fun indexBarHoldsTheRealInitials() {
        val picker = Steps.start(AddressActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.mRv)
        waitFor("the city list") { itemCount(list) > 30 }
        val letters = picker.findViewById<IndexBar>(R.id.indexBar).indexDatas
        // Index 0 holds the locate entry's label before any letter; B and C follow, matching
        // cities sorted by pinyin initial.
        assertEquals("定", letters[0])
        assertEquals(listOf("B", "C"), letters.subList(1, 3))
    }
}
