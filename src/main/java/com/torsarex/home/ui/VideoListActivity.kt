/*
 * Builds a tabbed pager of study categories. The indicator line starts scaled to zero, and
 * initData observes tabLiveData before calling refreshTab to request the categories. A non-empty
 * result makes one StudyFragment per category, built from its id, and uses each cateName as a tab
 * title. It then binds the pager to the tab layout and scales the line back up.
 */
package com.torsarex.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.widget.NoSwipeViewPager
import com.torsarex.home.R
import com.torsarex.home.viewmodel.StudyTypeViewModel

class VideoListActivity : BaseUIActivity() {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider(this).
     */
    private val studyViewModel : StudyTypeViewModel by lazy(){
        ViewModelProvider(this).get(StudyTypeViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.home_activity_recommond

    override fun initView() {
        super.initView()
        AnimationUtil.scaleAnimation(findViewById(R.id.line_v), 0f)
    }

    override fun initData() {
        super.initData()
        studyViewModel.tabLiveData.observe(this){ result->
            val tabList = result.getOrNull()
            if(tabList?.isNotEmpty() == true){
                AnimationUtil.scaleAnimation(findViewById(R.id.line_v), 1f)
                val tabs = ArrayList<String>()
                val fragments = ArrayList<Fragment>()
                for (it in tabList) {
                    tabs.add(it.cateName)
                    fragments.add(StudyFragment(it.id))
                }
                // Titles and fragments are filled in the same loop, so tab i matches page i.
                VPStateAdapter(supportFragmentManager, fragments).apply {
                    this@VideoListActivity.findViewById<NoSwipeViewPager>(R.id.course_vp).adapter = this
                }
                findViewById<SlidingTabLayout>(R.id.study_common_tab).setViewPager(findViewById<NoSwipeViewPager>(R.id.course_vp), tabs.toTypedArray())
            }
        }
        studyViewModel.refreshTab()
    }

}
