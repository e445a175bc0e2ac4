package com.torsarex.testing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.util.encryption.RsaUtilHelper
import com.torsarex.yqn.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** Steps shared by the job tests: waiting for answers, signing in, starting and following screens, reading lists. */
object Steps {
    const val STUDENT_PHONE = "13800000001"
    const val STUDENT_PWD = "student123"

    /** Runs the main looper until [cond] holds (answers arrive on other threads), at most [timeoutMs]. */
    fun waitFor(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS) // the app's clock runs too (delayed posts, animations)
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets answers arrive for [ms]; also spaces taps past the screens' one-tap-a-second guard (its timer thread may run late on a busy machine). */
    fun settle(ms: Long = 1500) {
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

    /** Password login of a seeded user through the app's own network call; the session cached as the app does. */
    fun login(account: String = STUDENT_PHONE, pwd: String = STUDENT_PWD) = call {
        val params = LoginParams()
        params.loginType = EnumParams.LoginType.PHONE_PWD.type
        params.usertel = RsaUtilHelper.encode(account)
        params.password = RsaUtilHelper.encode(pwd)
        CacheRepository.cacheUserInfo(AsyncNetWork.loginNetWork(params)!!)
        check(CacheRepository.loginStatus()) { "login failed" }
    }

    /** A user signs in by SMS code through the app's own calls (a new number makes a new user). */
    fun loginNewUser(tel: String = "13912340000") = call {
        AsyncNetWork.phoneCodeNetWork(EnumParams.SMSCode.PHONE_CODE.type, RsaUtilHelper.encode(tel))
        val params = LoginParams()
        params.loginType = EnumParams.LoginType.PHONE_CODE.type
        params.usertel = RsaUtilHelper.encode(tel)
        params.code = RsaUtilHelper.encode(ApiStub.smsCode(tel)!!)
        CacheRepository.cacheUserInfo(AsyncNetWork.loginNetWork(params)!!)
        check(CacheRepository.loginStatus()) { "login failed" }
    }

    fun logout() = CacheRepository.cacheUserToken("")

    /** MainActivity as the launcher starts it (Home tab first). */
    fun startMain(): Activity = Robolectric.buildActivity(com.torsarex.yqn.MainActivity::class.java).setup().get()

    fun <T : Activity> start(cls: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** [activity] as the system starts it again after its process ended: a new instance restored from its saved state. */
    fun restore(activity: Activity): Activity {
        val state = Bundle()
        android.app.Instrumentation().callActivityOnSaveInstanceState(activity, state)
        return Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get()
    }

    /**
     * The next screen the app started (ARouter hands it on asynchronously), from [from] or the application.
     * The system's permission prompts (the Home tab asks for location in the background) are passed over.
     */
    fun nextStarted(from: Activity? = null): Intent {
        var next: Intent? = null
        waitFor("a screen to start") {
            next = from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null && next!!.action != "android.content.pm.action.REQUEST_PERMISSIONS"
        }
        return next!!
    }

    /** Starts the screen an intent names, with its extras, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The dialog the last popup opened in. */
    fun popup(): Dialog {
        waitFor("a popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun itemCount(rec: RecyclerView) = rec.adapter?.itemCount ?: 0

    /** Lays a list out and returns the row view at [position]. */
    fun row(rec: RecyclerView, position: Int): View {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rec.layout(0, 0, 1080, 20000)
        return rec.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Today's date in the form the app shows server times ("yyyy-MM-dd"). */
    fun today(): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(java.util.Date())

    /** The view under [view] that shows [text]. */
    fun viewWithText(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) runCatching { return viewWithText(view.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The Community tab's page (MainActivity's tab 1), hosted alone; waits for the first page of posts.
     */
    fun feed(posts: Int = 3): RecyclerView {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, com.torsarex.community.ui.CommunityFragment()).commitNow()
        val rec = host.findViewById<RecyclerView>(R.id.community_rec)
        waitFor("the posts") { itemCount(rec) == posts }
        return rec
    }

    /** Clicks MainActivity's third tab (Student or Teacher, by the user's type) and returns the page it shows. */
    fun thirdTab(main: Activity): androidx.fragment.app.Fragment {
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
        click(nav.findViewById(nav.menu.getItem(2).itemId))
        return (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { !it.isHidden && it.view != null } // not Glide's headless fragment
    }

    /** Clicks the tab titled [title] of the SlidingTabLayout [tabs] over the pager [pager] in [root]; returns the page it shows. */
    fun subTab(root: View, tabs: Int, pager: Int, title: String): androidx.fragment.app.Fragment {
        val row = root.findViewById<android.view.ViewGroup>(tabs).getChildAt(0) as android.view.ViewGroup
        val index = (0 until row.childCount).first { (row.getChildAt(it) as TextView).text == title }
        click(row.getChildAt(index))
        val page = (root.findViewById<androidx.viewpager.widget.ViewPager>(pager).adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(index)
        waitFor("the $title page") { page.isResumed }
        return page
    }

    /** MainActivity's third tab (Student or Teacher page by user type), its settings icon: the SettingActivity the app starts. */
    fun openSettings(): Activity {
        val main = startMain()
        thirdTab(main)
        settle()
        click(main.findViewById(R.id.student_setting_img) ?: main.findViewById(R.id.teacher_setting))
        return follow(nextStarted(main))
    }

    /** The next screen of class [cls] the app started, passing over others started meanwhile (e.g. permission requests). */
    fun nextStartedOf(cls: Class<out Activity>): Intent {
        var next: Intent? = null
        waitFor("${cls.simpleName} to start") {
            next = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }
            next != null
        }
        return next!!
    }
}
