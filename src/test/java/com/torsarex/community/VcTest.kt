package com.torsarex.community

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.testing.ApiStub
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Shared steps of the Community and video job tests. */
object VcTest {

    /** Runs the main looper until [cond] holds, at most [timeoutMs]. */
    fun waitFor(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets answers arrive, and spaces taps past the screens' one-tap-a-second guard. */
    fun settle(ms: Long = 1100) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Signs in by SMS code through the app's own network calls and caches the session as the app does. */
    fun login(tel: String) = com.torsarex.login.LoginPaySteps.call {
        AsyncNetWork.phoneCodeNetWork(EnumParams.SMSCode.PHONE_CODE.type, RsaUtilHelper.encode(tel))
        val params = LoginParams()
        params.loginType = EnumParams.LoginType.PHONE_CODE.type
        params.usertel = RsaUtilHelper.encode(tel)
        params.code = RsaUtilHelper.encode(ApiStub.smsCode(tel)!!)
        CacheRepository.cacheUserInfo(AsyncNetWork.loginNetWork(params)!!)
        check(CacheRepository.loginStatus()) { "login failed" }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The next activity the app started. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor("an activity to start") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The dialog the last popup opened in. */
    fun popup(): Dialog {
        waitFor("a popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The Community tab's page (MainActivity's tab 1), hosted alone while MainActivity waits for
     * its other tabs; waits for the first page of posts.
     */
    fun feed(posts: Int = 3): RecyclerView {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, com.torsarex.community.ui.CommunityFragment()).commitNow()
        val rec = host.findViewById<RecyclerView>(R.id.community_rec)
        waitFor("the posts") { count(rec) == posts }
        return rec
    }

    fun count(rec: RecyclerView) = rec.adapter?.itemCount ?: 0

    /** Lays the list out and returns the row at [position]. */
    fun row(rec: RecyclerView, position: Int): View {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rec.layout(0, 0, 1080, 20000)
        return rec.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
