/*
 * Logs in, blocks user "1004" by calling the app's network function directly, then opens settings,
 * privacy and blocked users, and checks that the list shows exactly one row named "小红".
 */
package com.torsarex.account

import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.IdParams
import com.torsarex.student.R
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J51: a user blocked from a post (the app's own call) is listed under settings → 隐私 → 屏蔽的用户. */
@RunWith(RobolectricTestRunner::class)
class J51BlockedUsersTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun blockedUserIsListed() {
        Steps.login()
        // The block goes through AsyncNetWork.shieldIdNetWork inside Steps.call instead of through
        // a post's interface.
        Steps.call { AsyncNetWork.shieldIdNetWork(IdParams().apply { userId = "1004" }) }
        val settings = Steps.openSettings()
        click(settings.findViewById(R.id.setting_secret_lay))
        val secret = follow(nextStarted(settings))
        click(secret.findViewById(R.id.secret_lay))
        val shielded = follow(nextStarted(secret))
        val rec = shielded.findViewById<RecyclerView>(R.id.shielded_recycler)
        // The list loads asynchronously, and exactly one row is expected because this test blocked
        // only one user.
        waitFor("the blocked users") { itemCount(rec) == 1 }
        // The row's name must be the name the stub holds for user "1004".
        assertEquals("小红", Steps.text(row(rec, 0), R.id.item_shield_user_name))
    }
}
