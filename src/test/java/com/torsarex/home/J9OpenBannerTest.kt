/*
 * Checks how Home banners route by their kind code. tapPage waits for all five banners, jumps the
 * banner to a page, waits until that page's view holder exists and clicks its item view. Three
 * pages are tapped: the organisation banner must start OrgDetailActivity with its id, the article
 * banner must load its page in a web view, and the course banner must start
 * OrgGoodsDetailActivity. The second test calls BannerUtil.bannerIntent directly with input that
 * must start nothing.
 */
package com.torsarex.home

import android.app.Activity
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.util.BannerUtil
import com.torsarex.home.ui.OrgDetailActivity
import com.torsarex.home.ui.OrgGoodsDetailActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.waitFor
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/** J9: a Home banner opens the screen its kind names, with the banner's id (an article's page from the stand-in). */
@RunWith(RobolectricTestRunner::class)
class J9OpenBannerTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun homeBannersOpenTheirScreens() {
        val main = Steps.startMain()
        // The stand-in's banners in order: JG 101 (an organisation), SP 501, WZ 701 (an article), KC 301 (a course),
        // LSRZ (settling in, J37); page 1 is the first.
        tapPage(main, 1)
        nextStarted().let {
            assertEquals(OrgDetailActivity::class.java.name, it.component!!.className)
            assertEquals(101, it.getIntExtra("key org id", -1))
        }
        // Page 3 is the third banner, WZ 701, so the web view loads url() plus
        // "article.html?id=701".
        tapPage(main, 3)
        val web = follow(nextStarted()).findViewById<WebView>(R.id.web_view)
        val article = shadowOf(web).lastLoadedUrl
        assertEquals(ApiStub.url() + "article.html?id=701", article)
        // The URL is fetched with URL.readText, so the page must be served at that address and
        // hold the article heading.
        assertTrue(URL(article).readText().contains("<h1>暑期少儿美术班开始报名</h1>"))
        // Page 4 is the fourth banner, KC 301, whose id goes out as "key org course id".
        tapPage(main, 4)
        nextStarted().let {
            assertEquals(OrgGoodsDetailActivity::class.java.name, it.component!!.className)
            assertEquals(301, it.getIntExtra("key org course id", -1))
        }
    }

    @Test fun bannerWithoutCodeOrIdOpensNothing() {
        // Three inputs are tried: an empty code, a null id, and a code that matches no kind.
        BannerUtil.bannerIntent("", 101)
        BannerUtil.bannerIntent("JG", null)
        BannerUtil.bannerIntent("XX", 101)
        // The sleep and the main-looper idle give any start posted by bannerIntent time to run, so
        // an empty queue afterwards means none was made.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    companion object {
        /** Taps page [page] (1 is the first) of the Home tab's banner once its five banners are in. */
        fun tapPage(main: Activity, page: Int) {
            val banner = main.findViewById<Banner<*, *>>(R.id.banner_v)
            // A ViewPager2 keeps its pages in an inner RecyclerView as its first child; holders
            // are looked up there by adapter position.
            val pages = banner.viewPager2.getChildAt(0) as RecyclerView
            waitFor("the banners") { banner.realCount == 5 }
            // Passing false skips the scroll animation, so the page is laid out without waiting on
            // one.
            banner.setCurrentItem(page, false)
            waitFor("banner page $page") { pages.findViewHolderForAdapterPosition(page) != null }
            // The click goes to the holder's item view, as a user tap on that page would.
            click(pages.findViewHolderForAdapterPosition(page)!!.itemView)
        }
    }
}
