/*
 * Builds a tabbed pager of an organization's works. It asks the view model for the organization's
 * categories; when they arrive, it adds one titled OpusFragment per category and binds the tab
 * strip to the pager.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.home.R
import com.torsarex.home.viewmodel.OpusListViewModel
import kotlinx.android.synthetic.main.home_activity_school_opus_list.*

@Route(path = "/home/OpusListActivity")
class OpusListActivity : BaseUIActivity() {
    private val viewModel: OpusListViewModel by lazy { ViewModelProvider(this)[OpusListViewModel::class.java] }
    private var orgId = -1

    override fun getLayoutId(): Int = R.layout.home_activity_school_opus_list

    override fun initData() {
        super.initData()
        // Falls back to -1 only when the intent or its extras are missing; if extras exist without
        // the key, getInt yields 0.
        orgId = intent?.extras?.getInt("key org id") ?: -1
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        val vpAdapter = VPStateAdapter(supportFragmentManager, fragments)
        opus_vp.adapter = vpAdapter
        viewModel.typeLiveData.observe(this, {
            it.getOrNull()?.let { list ->
                if (list.isNotEmpty()) {
                    // Titles and fragments are appended in the same order, so tab i labels page i;
                    // a null name gets a fixed fallback label.
                    list.forEach { type ->
                        titles.add(type.cateName ?: "未分类")
                        fragments.add(OpusFragment(orgId, type.id))
                    }
                    vpAdapter.notifyDataSetChanged()
                    opus_tab_lay.setViewPager(opus_vp, titles.toTypedArray())
                }
            }
        })
        viewModel.refreshType(orgId)
    }
}
