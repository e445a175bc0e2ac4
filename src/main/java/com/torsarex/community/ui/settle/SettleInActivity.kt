/*
 * Hosts the three settle-in pages in a view pager and moves between them on CommunityEvent
 * messages whose text names the step. Users who are already logged in start at page 1 and skip
 * phone verification. A type flag on the submit event picks the title shown before the last page.
 */
package com.torsarex.community.ui.settle

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.NoSwipeViewPager
import com.torsarex.community.R
import com.torsarex.community.event.CommunityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/community/SettleInActivity")
class SettleInActivity : BaseUIActivity() {
    override fun getLayoutId(): Int = R.layout.community_activity_settle_in
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Indexes 0, 1 and 2 used below mean the phone check, info and wait fragments, in this order.
     */
    override fun initView() {
        super.initView()
        fragments.add(PhoneCheckFragment())
        fragments.add(SettleInfoFragment())
        fragments.add(CommitWaitFragment())
        findViewById<NoSwipeViewPager>(R.id.settle_in_vp).adapter =
            VPStateAdapter(supportFragmentManager, fragments)
        if (!CacheRepository.loginStatus()) {
            findViewById<NoSwipeViewPager>(R.id.settle_in_vp).currentItem = 0
        } else {
            findViewById<NoSwipeViewPager>(R.id.settle_in_vp).currentItem = 1
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommunityEvent) {
        // Matches exact text, which must equal the strings the fragments post; any other text is
        // ignored.
        when (event.text) {
            "先去逛一逛" -> {
                finish()
            }
            "手机号验证成功" -> {
                findViewById<NoSwipeViewPager>(R.id.settle_in_vp).currentItem = 1
            }
            "提交资料" -> {
                // type 0 sets the teacher title; any other value sets the student title.
                if (event.type == 0)
                    findViewById<BaseTitleBar>(R.id.settle_bar).setTitleText("老师入驻")
                else
                    findViewById<BaseTitleBar>(R.id.settle_bar).setTitleText("学生入驻")
                findViewById<NoSwipeViewPager>(R.id.settle_in_vp).currentItem = 2
            }
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }
}
