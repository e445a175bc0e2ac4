/*
 * Checks the organisation binding in settings. It logs in with an organisation already bound,
 * unbinds it, and checks that the layouts swap and the cache clears. It then opens the bind list,
 * recreates it, checks that committing with nothing picked is refused, picks the first
 * organisation and commits. The returned intent is fed back to settings, and the last checks
 * compare the picked row's name with the settings label and the cached organisation.
 */
package com.torsarex.account

import android.app.Instrumentation
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.student.R
import com.torsarex.student.ui.SettingActivity
import com.torsarex.student.ui.bind.BindOrgFragment
import com.torsarex.student.ui.bind.BindingListActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J52: the Student tab's settings: unbind the bound organisation, then bind one picked from 绑定机构 (nothing picked is refused). */
@RunWith(RobolectricTestRunner::class)
class J52BindOrgTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun unbindThenBindAgain() {
        Steps.login()
        val settings = Steps.openSettings()
        val bindLay = settings.findViewById<View>(R.id.bind_lay)
        val cancelLay = settings.findViewById<View>(R.id.cancel_bind_lay)
        // The cancel layout is visible at the start, which shows that the logged-in user already
        // has a bound organisation.
        assertEquals(View.VISIBLE, cancelLay.visibility)
        settle()
        click(settings.findViewById(R.id.setting_cancel_bind_txt))
        waitFor("the unbind") { bindLay.visibility == View.VISIBLE }
        assertEquals(View.GONE, cancelLay.visibility)
        // Unbinding must clear the cached organisation, not just the layouts.
        assertNull(CacheRepository.getBindOrg())

        settle()
        click(settings.findViewById(R.id.setting_bind_txt))
        // The screen turns (is recreated) before an organisation is picked.
        val list = Robolectric.buildActivity(BindingListActivity::class.java, nextStarted(settings)).setup().recreate().get()
        val commit = list.findViewById<View>(R.id.bind_title_bar).findViewById<View>(R.id.title_bar_right)
        click(commit)
        assertEquals("请选择绑定机构", Steps.toast())
        val rec = list.supportFragmentManager.fragments
            .filterIsInstance<BindOrgFragment>().single().requireView().findViewById<RecyclerView>(R.id.base_rec)
        waitFor("the organisations") { itemCount(rec) > 0 }
        click(row(rec, 0))
        settle()
        click(commit)
        val back = Steps.nextStartedOf(SettingActivity::class.java)
        // The intent the commit started is handed to the existing settings screen as a new intent,
        // as happens when that screen comes back to the front.
        Instrumentation().callActivityOnNewIntent(settings, back)
        assertEquals(View.VISIBLE, cancelLay.visibility)
        // Row 0's name must appear both in the settings label and in the cached organisation.
        assertEquals(Steps.text(row(rec, 0), R.id.item_bind_name), Steps.text(settings.window.decorView, R.id.bind_agency_name_txt))
        assertEquals(Steps.text(row(rec, 0), R.id.item_bind_name), CacheRepository.getBindOrg()!!.orgName)
    }
}
