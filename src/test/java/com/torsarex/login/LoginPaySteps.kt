package com.torsarex.login

import android.app.Activity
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors

/** Steps shared by the login and order job tests: waiting for answers, signing in, following started screens. */
object LoginPaySteps {

    /** Runs the main looper until [cond] holds (answers arrive on other threads), at most 5 s. */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets answers arrive and spaces taps past the screens' one-tap-a-second guard. */
    fun settle(ms: Long = 1100) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Runs one of the app's network calls off the main thread (its answers are delivered on the main looper, run meanwhile). */
    fun <T> call(block: suspend () -> T): T {
        val answer = Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }
        waitFor("the answer") { answer.isDone }
        return answer.get()
    }

    /** A new user signs in by SMS code through the app's own calls; the session is cached as the app does. */
    fun loginNewUser(tel: String = "13912340000") = call {
        AsyncNetWork.phoneCodeNetWork(EnumParams.SMSCode.PHONE_CODE.type, RsaUtilHelper.encode(tel))
        val params = LoginParams()
        params.loginType = EnumParams.LoginType.PHONE_CODE.type
        params.usertel = RsaUtilHelper.encode(tel)
        params.code = RsaUtilHelper.encode(ApiStub.smsCode(tel)!!)
        CacheRepository.cacheUserInfo(AsyncNetWork.loginNetWork(params)!!)
        check(CacheRepository.loginStatus()) { "login failed" }
    }

    fun <T : Activity> start(cls: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next screen the app started (ARouter hands it on asynchronously), from [from] or the application. */
    fun nextStarted(from: Activity? = null): Intent {
        var next: Intent? = null
        waitFor("a screen to start") {
            next = from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Starts the screen an intent names, with its extras, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lays a list out and returns the row view at [position]. */
    fun row(rec: RecyclerView, position: Int): View {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        rec.layout(0, 0, 1080, 6000)
        return rec.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
