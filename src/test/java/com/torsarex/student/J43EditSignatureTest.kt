/*
 * Opens EditMarkActivity from the signature icon on the 我的 tab and checks that the editor starts
 * with the current signature already filled in. It then saves a new signature. Once the editor
 * finishes, the new text must be in both CacheRepository.userInfo and the profile the server
 * returns for user 1001.
 */
package com.torsarex.student

import android.widget.EditText
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.student.ui.EditMarkActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J43: the signature icon opens the editor with my signature; saving stores the new one on the server and in the cache. */
@RunWith(RobolectricTestRunner::class)
class J43EditSignatureTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun editMySignature() {
        Steps.login()
        val tab = Steps.thirdTab(Steps.startMain()).requireView()
        // Waits for the header's signature first, since the editor is expected to start from the
        // loaded value.
        waitFor("my signature") { text(tab, R.id.user_mark_txt) == "喜欢画画和轮滑" }
        click(tab.findViewById(R.id.user_mark_img))
        val edit = follow(nextStarted()) as EditMarkActivity
        val field = edit.findViewById<EditText>(R.id.edit_mark_edt)
        assertEquals("喜欢画画和轮滑", field.text.toString())

        field.setText("每天进步一点点")
        click(edit.findViewById(R.id.title_bar_right))
        // The editor closing is the sign that saving is done; the cache and the server are only
        // checked after it.
        waitFor("the signature to be saved") { edit.isFinishing }
        assertEquals("每天进步一点点", CacheRepository.userInfo.userBrief)
        assertEquals("每天进步一点点", Steps.call { AsyncNetWork.userInfoNetWork("1001") }!!.userBrief)
    }
}
