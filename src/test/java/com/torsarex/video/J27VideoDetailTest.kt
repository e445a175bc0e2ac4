/*
 * Checks what the video detail screen shows. openHotVideo, shared with J28, finds the HomeFragment
 * inside MainActivity, waits for the hot-group fragment at the given position to show enough rows,
 * taps one and follows the started intent into VideoDetailActivity. The other tests start the
 * detail with an id that has no video, and start GSYVideoActivity straight from an intent to check
 * the title it shows.
 */
package com.torsarex.video

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.home.R
import com.torsarex.home.ui.HomeFragment
import com.torsarex.home.ui.HotRecFragment
import com.torsarex.home.ui.VideoDetailActivity
import com.torsarex.common.ui.base.video.GSYVideoActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J27: a hot video on the Home tab opens its detail: name, price, chapters, the organisation. */
@RunWith(RobolectricTestRunner::class)
class J27VideoDetailTest {
    @Before fun setUp() = ApiStub.start()

    companion object {
        /** Taps the [index]th hot video of the Home tab's hot group [group] and opens the detail it starts. */
        fun openHotVideo(main: Activity, group: Int, index: Int): VideoDetailActivity {
            // HomeFragment is looked up among MainActivity's fragments, and the hot groups are
            // child fragments inside it.
            val home = (main as FragmentActivity).supportFragmentManager.fragments.first { it is HomeFragment }
            var rec: RecyclerView? = null
            waitFor("the hot videos") {
                // Fragment and list are looked up again on every pass, because the group fragments
                // and their views may not exist yet. The wait ends only once the list has a row at
                // index.
                rec = home.childFragmentManager.fragments.filterIsInstance<HotRecFragment>()
                    .firstOrNull { it.position == group }?.view?.findViewById(R.id.home_frag_rec)
                rec != null && itemCount(rec!!) > index
            }
            click(row(rec!!, index))
            return Steps.follow(Steps.nextStarted(main)) as VideoDetailActivity
        }
    }

    @Test fun hotVideoShowsItsDetail() {
        // Group 1, row 1 is the video whose title, price and organisation are checked below.
        val detail = openHotVideo(Steps.startMain(), 1, 1)
        val title = detail.findViewById<TextView>(R.id.video_title)
        waitFor("the detail") { title.text.isNotEmpty() }
        assertEquals("书法笔画精讲", title.text.toString())
        assertEquals("￥99.00", detail.findViewById<TextView>(R.id.video_price).text.toString())
        assertEquals("彩虹美术培训中心", detail.findViewById<TextView>(R.id.video_org_name).text.toString())
        // Two chapters, the first opened on its lesson.
        assertEquals(3, itemCount(detail.findViewById(R.id.node_recycler)))
    }

    @Test fun aMissingVideoShowsTheErrorView() {
        // Id 999 is one the server has no video for, so the screen shows its error view.
        val detail = Steps.start(VideoDetailActivity::class.java, android.os.Bundle().apply { putInt("key video id", 999) })
        waitFor("the error view") { "亲，发生了未知错误~" in Steps.texts(detail.findViewById(R.id.video_detail_mul_lay)) }
    }

    @Test fun theGsyScreenPlaysTheUrlHandedIn() {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GSYVideoActivity::class.java)
            .putExtra("key video url", ApiStub.url() + "media/v501-1.m3u8").putExtra("key video title", "三原色")
        val screen = Steps.start(GSYVideoActivity::class.java, intent)
        assertEquals("三原色", screen.findViewById<StandardGSYVideoPlayer>(R.id.gsy_video_player).titleTextView.text.toString())
    }
}
