/*
 * Shows the user's orders in four tabs (all, pay, complete, back), each an AllOrderFragment built
 * with one order type and paged in a ViewPager tied to the sliding tab strip. The tab listener
 * keeps the selected index in tagPsition, and whenever the activity gets a new intent the pager is
 * rebuilt with fresh fragments and restored to that same tab.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.EnumParams
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.tablayout.listener.OnTabSelectListener
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.student.R
import kotlinx.android.synthetic.main.student_activity_order_manager.*

/**
 * 描述 订单管理主页面
 */
@Route(path = "/student/OrderManagerActivity")
class OrderManagerActivity : BaseUIActivity() {


    // Tab titles are paired with the fragments in initViewPager by index, so both lists must stay
    // in the same order.
    private val mTitles = arrayOf(
        EnumParams.OrderType.ALL.description,
        EnumParams.OrderType.PAY.description,
        EnumParams.OrderType.COMPLETE.description,
        EnumParams.OrderType.BACK.description
    )

    // 记录当前Titles的选择
    private var tagPsition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.student_activity_order_manager
    }

    override fun initData() {
        super.initData()
        // 初始化Vp页面
        initViewPager()

        // 监听当前点击的位置
        sliding_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only the index is stored; the pager itself is switched by the tab strip, and
                // re-selecting a tab does nothing.
                tagPsition = position
            }
            override fun onTabReselect(position: Int) {

            }
        })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 页面已存在时重新初始化VP
        initViewPager()
    }

    /**
     * 初始化VP
     */
    private fun initViewPager() {
        // New fragments are built on every call, so a rebuild reloads every tab instead of reusing
        // the old pages.
        val mFragments = mutableListOf(
            AllOrderFragment(EnumParams.OrderType.ALL.type),
            AllOrderFragment(EnumParams.OrderType.PAY.type),
            AllOrderFragment(EnumParams.OrderType.COMPLETE.type),
            AllOrderFragment(EnumParams.OrderType.BACK.type)
        )
        // 已设置过适配器时先移除旧的页面
        if (viewPager.adapter != null) {
            // Clears the pages left by the previous adapter before the new adapter replaces it.
            viewPager.removeAllViews()
        }
        // 初始化Fragment
        viewPager.adapter = VPStateAdapter(supportFragmentManager, mFragments)
        // Pager and strip are both set to the saved index; e.g. if the user was on COMPLETE (index
        // 2) when a new intent arrives, both land on index 2 again.
        viewPager.currentItem = tagPsition
        sliding_tab.setViewPager(viewPager, mTitles)
        sliding_tab.currentTab = tagPsition
    }

}
