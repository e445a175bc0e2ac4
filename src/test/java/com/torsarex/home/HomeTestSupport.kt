package com.torsarex.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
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

/** Shared steps of the Home-tab job tests: waiting for async results, logging in, following intents. */
object HomeTestSupport {

    /** Runs the main looper until [cond] holds (network answers arrive on other threads), at most 5 s. */
    fun waitFor(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets pending answers arrive for [ms] (also spaces taps past the screens' one-tap-a-second guard). */
    fun settle(ms: Long = 1100) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** A new user signs in by SMS code, through the app's own network calls; the session is cached as the app does. */
    fun loginNewUser(tel: String = "13912345678") = com.torsarex.login.LoginPaySteps.call {
        AsyncNetWork.phoneCodeNetWork(EnumParams.SMSCode.PHONE_CODE.type, RsaUtilHelper.encode(tel))
        val params = LoginParams()
        params.loginType = EnumParams.LoginType.PHONE_CODE.type
        params.usertel = RsaUtilHelper.encode(tel)
        params.code = RsaUtilHelper.encode(ApiStub.smsCode(tel)!!)
        CacheRepository.cacheUserInfo(AsyncNetWork.loginNetWork(params)!!)
        check(CacheRepository.loginStatus()) { "login failed" }
    }

    fun logout() = CacheRepository.cacheUserToken("")

    /** MainActivity (Home tab first); skips the test while MainActivity or the Home tab is not in the build. */
    @Suppress("UNCHECKED_CAST")
    fun startMain(): Activity {
        val cls = try {
            Class.forName("com.torsarex.yqn.MainActivity").also { Class.forName("com.torsarex.home.ui.HomeFragment") } as Class<Activity>
        } catch (e: ClassNotFoundException) {
            null
        }
        org.junit.Assume.assumeTrue("MainActivity / HomeFragment not in the build yet", cls != null)
        return Robolectric.buildActivity(cls!!).setup().get()
    }

    fun <T : Activity> start(cls: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next activity the app started (waiting for ARouter's async hand-off). */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor("an activity to start") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Starts the activity an intent names, with its extras, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun itemCount(rec: RecyclerView) = rec.adapter?.itemCount ?: 0

    /** Lays the list out and returns the row view at [position]. */
    fun row(rec: RecyclerView, position: Int): View {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rec.layout(0, 0, 1080, 4000)
        return rec.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
