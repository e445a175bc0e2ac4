/*
 * Hosts a two-page pager with the school list at index 0 and the organization list at index 1, and
 * opens on the organization page. The two tab labels switch pages and swap their colors in
 * onMultiClick. The title bar's right button submits the current organization selection through
 * BindOrgFragment.commitBind.
 */
package com.torsarex.student.ui.bind

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R
import kotlinx.android.synthetic.main.student_activity_bind.*

class BindingListActivity : BaseUIActivity() {
    // Used by the title bar button when the fragment manager holds no attached org fragment.
    private lateinit var orgFragment: BindOrgFragment

    override fun getLayoutId(): Int {
        return R.layout.student_activity_bind
    }

    override fun initView() {
        super.initView()
        // Registers both tab labels with RxMoreView so that their clicks reach onMultiClick below.
        RxMoreView.setOnClickListeners(this, bind_school_t, bind_org_t)
        bind_lay.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(BindSchoolFragment())
        orgFragment = BindOrgFragment()
        fragmentList.add(orgFragment)

        bind_vp.adapter = VPStateAdapter(supportFragmentManager, fragmentList)
        // Index 1 is the BindOrgFragment added second, so the screen opens on organizations.
        bind_vp.currentItem = 1
        bind_title_bar.setRightBtnListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                (supportFragmentManager.fragments.filterIsInstance<BindOrgFragment>().firstOrNull() ?: orgFragment).commitBind()
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Each branch selects its page, gives the chosen tab color_2C68FF text and stroke with a
        // color_F3F7FF fill, and resets the other tab to color_9b9fb0 on white.
        when (v.id) {
            R.id.bind_school_t -> {
                bind_vp.currentItem = 0
                bind_school_t.setTextColor(ContextCompat.getColor(this, R.color.color_2C68FF))
                bind_school_t.setStrokeColor(R.color.color_2C68FF)
                bind_school_t.setContentColorResource(R.color.color_F3F7FF)
                bind_org_t.setTextColor(ContextCompat.getColor(this, R.color.color_9b9fb0))
                bind_org_t.setStrokeColor(R.color.color_9b9fb0)
                bind_org_t.setContentColorResource(R.color.white)
            }
            R.id.bind_org_t -> {
                bind_vp.currentItem = 1
                bind_school_t.setTextColor(ContextCompat.getColor(this, R.color.color_9b9fb0))
                bind_school_t.setStrokeColor(R.color.color_9b9fb0)
                bind_school_t.setContentColorResource(R.color.white)
                bind_org_t.setTextColor(ContextCompat.getColor(this, R.color.color_2C68FF))
                bind_org_t.setStrokeColor(R.color.color_2C68FF)
                bind_org_t.setContentColorResource(R.color.color_F3F7FF)
            }
        }
    }
}
