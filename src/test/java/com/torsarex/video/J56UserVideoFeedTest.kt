/*
 * Checks that a video in a user's homepage 动态 tab opens UserSmallVideoListActivity and plays
 * there. The companion's helpers are shared with J57 and J58. openFeed starts UserDetailActivity
 * for a user id, waits for the video grid and taps its first video. pager finds the feed's inner
 * RecyclerView and waits for its single page. player finds the video view, which may not exist yet
 * and so can be null.
 */
package com.torsarex.video

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.torsarex.common.R
import com.torsarex.common.ui.base.userfragment.OtherUserVideoFragment
import com.torsarex.common.ui.base.video.UserSmallVideoListActivity
import com.torsarex.home.ui.UserDetailActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.itemCount
import com.torsarex.testing.Steps.row
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J56: on a teacher's homepage, a video of the 动态 tab opens the short-video feed, which shows and plays it. */
@RunWith(RobolectricTestRunner::class)
class J56UserVideoFeedTest {
    @Before fun setUp() = ApiStub.start()

    companion object {
        /** The homepage of user [userId]; its 动态 tab's first video opened in the feed. */
        fun openFeed(userId: Int = 1002): Activity {
            // User 1002 is the default; J58 passes the newly signed-in user's own id instead.
            val home = Steps.start(UserDetailActivity::class.java, Bundle().apply { putInt("key user id", userId) })
            var grid: RecyclerView? = null
            waitFor("the user's videos") {
                // The grid belongs to a fragment added after the activity starts, so it is looked
                // up again on each pass until it exists and has a row.
                grid = (home as FragmentActivity).supportFragmentManager.fragments
                    .firstOrNull { it is OtherUserVideoFragment }?.view?.findViewById(R.id.user_dynamic_rec)
                grid != null && itemCount(grid!!) > 0
            }
            click(row(grid!!, 0))
            val next = Steps.nextStarted(home)
            assertEquals(UserSmallVideoListActivity::class.java.name, next.component!!.className)
            return Steps.follow(next)
        }

        /** The feed's pager, once its one video is in. */
        fun pager(feed: Activity): RecyclerView =
            find(feed.findViewById(R.id.videoListPlayer), RecyclerView::class.java)!!.also { waitFor("the feed") { itemCount(it) == 1 } }

        // Returns v itself when it matches, so the search includes the root.
        private fun <T : View> find(v: View, cls: Class<T>): T? = when {
            cls.isInstance(v) -> cls.cast(v)
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), cls) }.firstOrNull()
            else -> null
        }

        fun player(feed: Activity): AliyunVodPlayerView? = find(feed.findViewById(R.id.videoListPlayer), AliyunVodPlayerView::class.java)
    }

    @Test fun aVideoOfTheHomepageOpensAndPlaysInTheFeed() {
        val feed = openFeed()
        val pager = pager(feed)
        val page = row(pager, 0)
        assertEquals("课堂小片段：色彩游戏", text(page, R.id.item_square_title))
        assertEquals("@ 王老师", text(page, R.id.item_video_user_name))
        // The STS answer reaches the player with the video's player id.
        waitFor("the player's source") { player(feed)?.mediaInfo?.videoId != null }
        // The player gets the video's player id rather than a media path.
        assertEquals("sv-player-1", player(feed)!!.mediaInfo.videoId)
    }
}
