/*
 * Builds an organisation's honor wall: a header filled from intent extras, a strip of time tabs,
 * and a pager with one HonorFragment per category of the chosen time entry. Once the header is
 * set, refreshTime asks the view model for time entries. A non-empty result builds the tabs and
 * shows the pager for the first entry received. Selecting a tab rebuilds the pager and its
 * category strip for that entry, refilling the same title and fragment lists.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.gson.HonorTimeGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.model.HonorTimeEntity
import com.torsarex.common.tablayout.listener.CustomTabEntity
import com.torsarex.common.tablayout.listener.OnTabSelectListener
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.torsarex.home.viewmodel.HonorWallViewModel
import kotlinx.android.synthetic.main.home_activity_honor_wall.*

@Route(path = "/home/HonorWallActivity")
class HonorWallActivity : BaseUIActivity() {
    override fun getLayoutId(): Int {
        return R.layout.home_activity_honor_wall
    }

    private val viewModel by lazy { ViewModelProvider(this).get(HonorWallViewModel::class.java) }
    // Stays -1 only when the intent has no extras; with extras but no id key, getInt yields 0.
    private var orgId: Int = -1
    private val typeTitles: MutableList<String> = mutableListOf()
    // typeTitles and fragments are parallel: index i of each belongs to the same category, so
    // strip titles line up with pager pages.
    private val fragments: MutableList<Fragment> = mutableListOf()
    // The entries that get a tab (those with categories and a time), which tab positions index into.
    private lateinit var honorTimes:List<HonorTimeGson>

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        intent?.let {
            it.extras?.let { bundle ->
                orgId = bundle.getInt("key org id")
                agency_name_txt.text = bundle.getString("key org name", "")
                honor_num_txt.text = "获奖作品: " + bundle.getString("key org honor num", "0")
                val bgUrl=bundle.getString("key org bg", "")
                GlideUtil.glide(org_bg_img,org_bg_img, BaseParams.getHttpImgUrl(bgUrl))
                val imgUrl=bundle.getString("key org logo", "")
                GlideUtil.glide(org_avatar_img,org_avatar_img, BaseParams.getHttpImgUrl(imgUrl))
            }
        }

        viewModel.timeLiveData.observe(this, Observer { result ->
            result.getOrNull()?.takeIf { it.isNotEmpty() }?.let {
                initTimeEntity(it)
                initViewPager(it[0])
            }
        })
        viewModel.refreshTime(orgId)
    }

    /**
     * 初始时间轴
     */
    private fun initTimeEntity(datas: List<HonorTimeGson>) {
        val entitys: ArrayList<CustomTabEntity> = arrayListOf()
        // Entries without categories or a time get no tab.
        honorTimes = datas.filter { !it.categorys.isNullOrEmpty() && !it.createTime.isNullOrEmpty() }
        honorTimes.forEach { entitys.add(HonorTimeEntity(it)) }
        // When every entry is filtered out, no tab data or listener is set, though honorTimes has
        // already been assigned.
        if (entitys.isNullOrEmpty()) {
            return
        }
        honor_tab_lay.setTabData(entitys)
        honor_tab_lay.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab positions index honorTimes, the filtered list, not the raw result.
                initViewPager(honorTimes[position])
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    /**
     * 初始viewpager
     */
    private fun initViewPager(honorTime: HonorTimeGson) {
        typeTitles.clear()
        fragments.clear()
        honorTime.categorys.forEach {
            typeTitles.add(if (it.cateName != null) it.cateName else "未分类")
            // Each page gets the category id, the entry's createTime and orgId, which it sends
            // with every page request.
            fragments.add(HonorFragment(it.id, honorTime.createTime,orgId))
        }

        // Only on a rebuild, when a pager adapter already exists, are the old page views removed
        // before the new adapter is set.
        honor_vp.adapter?.run {
            honor_vp.removeAllViews()
        }
        val pagerAdapter = VPStateAdapter(supportFragmentManager, fragments)
        honor_vp.adapter = pagerAdapter
        // With no categories the pager gets an empty adapter and the category strip is left
        // unlinked.
        if (typeTitles.isNullOrEmpty()) {
            return
        }
        //分类标签与viewpager联动
        honor_type_tab.setViewPager(honor_vp, typeTitles.toTypedArray())
    }


}
