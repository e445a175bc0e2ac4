/*
 * Hosts the three-tab main screen: home, community, and a third tab that is StudentFragment when
 * CacheRepository reports user type 0 and TeacherFragment otherwise. initUi rebuilds both the
 * fragment list and the bottom menu. It runs at first setup, on a new intent and on a sticky login
 * event from EventBus. The menu listener and initUi share currentPosition, so a rebuild reselects
 * the last open tab.
 */
package com.torsarex.yqn

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsarex.common.ARouterPath
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.community.ui.CommunityFragment
import com.torsarex.home.ui.HomeFragment
import com.torsarex.student.ui.StudentFragment
import com.torsarex.student.ui.teacher.TeacherFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterPath.ACTIVITY_URL_MAIN)
class MainActivity : BaseUIActivity() {


    /**
     * Index into both the fragment list and the menu; only the menu listener changes it, to 0, 1
     * or 2.
     */
    private var currentPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }


    override fun initView() {
        super.initView()
        initUi()
    }

    /**
     * A new set of fragment instances is built on every call. Its order must match the menu order
     * set in initNavigationBar, since both are indexed by currentPosition.
     */
    private fun initUi() {
        var listFragment = ArrayList<Fragment>()
        listFragment.add(HomeFragment())
        listFragment.add(CommunityFragment())
        if (CacheRepository.getUserType() == 0) {
            listFragment.add(StudentFragment()) //学生
        } else {
            listFragment.add(TeacherFragment()) //老师
        }
        initNavigationBar()
        initFragment(R.id.main_fragment, listFragment, currentPosition)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Example: if the community tab was open, currentPosition is 1, so the second menu item is
        // checked again after the rebuild.
        val menuItem = bottomNavigationView.menu.getItem(currentPosition)
        menuItem.isChecked = true
    }


    private fun initNavigationBar() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView.itemIconSize = DisplayUtil.dp2px(19f)
        // A null tint list lets the selector drawables show their own colors instead of a single
        // tint.
        bottomNavigationView.itemIconTintList = null
        //判断tab图标数量
        if (bottomNavigationView.maxItemCount >= 2) {
            // Clearing first keeps repeated initUi calls from adding the same items again.
            bottomNavigationView.menu.clear()
        }
        val menu = bottomNavigationView.menu
        menu.add(
            0,
            R.id.item_home,
            0,
            resources.getString(R.string.common_str_main_home)
        ).setIcon(R.drawable.selector_main_home)
        menu.add(
            0,
            R.id.item_daily,
            1,
            resources.getString(R.string.common_str_main_community)
        ).setIcon(R.drawable.selector_main_community)
        if (CacheRepository.getUserType() == 0) {
            menu.add(
                0,
                R.id.item_student,
                2,
                resources.getString(R.string.common_str_main_student)
            ).setIcon(R.drawable.selector_main_student)
        } else {
            menu.add(
                0,
                R.id.item_teacher,
                2,
                resources.getString(R.string.main_teacher)
            ).setIcon(R.drawable.selector_main_teacher)
        }
        // The student and teacher items both map to position 2, because only one of them is ever
        // added. For user type 1 the menu holds home, community and teacher.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.item_home -> {
                    currentPosition = 0
                    showFragment(currentPosition)
                }
                R.id.item_daily -> {
                    currentPosition = 1
                    showFragment(currentPosition)
                }
                R.id.item_student -> {
                    currentPosition = 2
                    showFragment(currentPosition)
                }
                R.id.item_teacher -> {
                    currentPosition = 2
                    showFragment(currentPosition)
                }

            }
            true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initUi()
    }


    /**
     * Because the subscription is sticky, an event posted before registration in onStart is still
     * delivered. It runs on the main thread because initUi touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: CommonEvent) {
        LogUtil.d("------event-----studentFragment--")
        when (msg.text) {
            "登录成功，刷新当前用户信息" -> {
                initUi()
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground, so this check stops a
        // second registration. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
