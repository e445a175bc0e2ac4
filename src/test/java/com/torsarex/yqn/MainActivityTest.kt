/*
 * Builds MainActivity with ApiStub running and checks that the bottom navigation holds three
 * items. It then selects each item in turn and expects exactly one visible fragment of the
 * matching page class after each switch.
 */
package com.torsarex.yqn

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.community.ui.CommunityFragment
import com.torsarex.home.ui.HomeFragment
import com.torsarex.student.ui.StudentFragment
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The start: MainActivity opens with three tabs, and each tab shows its own page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = ApiStub.start()

    @Test
    fun eachTabOpensItsPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(3, nav.menu.size())
        listOf(
            R.id.item_daily to CommunityFragment::class.java,
            R.id.item_student to StudentFragment::class.java,
            R.id.item_home to HomeFragment::class.java
        ).forEach { (item, page) ->
            nav.selectedItemId = item
            // Idling the main looper lets the selection's fragment transaction run before the
            // fragment list is read.
            ShadowLooper.idleMainLooper()
            // Hidden fragments stay in the manager's list, so only non-hidden ones count. Exactly
            // one means the previous tab's page was hidden or removed.
            val shown: List<Fragment> = activity.supportFragmentManager.fragments.filter { !it.isHidden }
            assertEquals(1, shown.size)
            assertTrue(page.isInstance(shown[0]))
        }
    }
}
