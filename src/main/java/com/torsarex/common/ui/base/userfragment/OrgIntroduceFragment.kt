/*
 * Shows an organization's introduction page. When the page becomes visible without loaded data, it
 * asks OrgDetailViewModel for the detail. The observer in initData stores the result in bean and
 * builds a section in org_layout for each non-empty list. The album, courses, honors and teachers
 * sections use one shared row layout with a RecyclerView, and other branches use their own layout.
 * Click handlers for the phone bar, the reserve button and each section's more arrow read bean or
 * orgId, so they depend on the detail having arrived.
 */
package com.torsarex.common.ui.base.userfragment

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.LoginManager
import com.torsarex.common.R
import com.torsarex.common.adapter.OrgAdapter
import com.torsarex.home.adapter.OrgCourseAdapter
import com.torsarex.common.adapter.OrgHonorAdapter
import com.torsarex.common.adapter.OrgOpusAdapter
import com.torsarex.common.adapter.TeacherHorAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.CourseGson
import com.torsarex.common.logic.gson.HonorGson
import com.torsarex.common.logic.gson.OpusGson
import com.torsarex.common.logic.gson.OrgDetailGson
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.gson.TeacherGson
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.home.viewmodel.OrgDetailViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.BannerUtil
import com.torsarex.common.util.PhoneUtil

import kotlinx.android.synthetic.main.common_fragment_org_introduce.*

class OrgIntroduceFragment() : BaseUIFragment() {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(isCache: Boolean, orgId: Int) : this() { arguments = bundleOf("isCache" to isCache, "orgId" to orgId) }
    // Read from the arguments on every access; getBoolean gives false when the key is absent, and
    // requireArguments throws if the fragment was built with no arguments at all.
    private val isCache get() = requireArguments().getBoolean("isCache")
    // The setter writes back into the arguments bundle, so an id replaced from the cache in
    // onVisibleChange is kept if the page is recreated; getInt gives 0 when the key is missing.
    var orgId: Int
        get() = requireArguments().getInt("orgId")
        set(value) = requireArguments().putInt("orgId", value)

    // Scoped to this fragment and created on first use, which is the observe call in initData.
    private val viewModel by lazy { ViewModelProvider(this).get(OrgDetailViewModel::class.java) }

    //详情信息
    private var bean: OrgDetailGson? = null

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_org_introduce
    }

    // The reservation area starts hidden. It becomes visible only after a result whose data is
    // non-null, and only when the logged-in user id differs from orgId's text; for example, user
    // "15" and orgId 15 keep it hidden. A failed result or null data leaves bean null, so the next
    // visibility change requests the detail again.
    override fun initData() {
        super.initData()
        reser_lay.visibility = View.GONE
        viewModel.detailLiveData.observe(this) { result ->
            result.getOrNull()?.let { body ->
                if (body.data != null) {
                    initHttpData(body.data)
                    if (CacheRepository.getUserId() != orgId.toString()) {
                        reser_lay.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // Nothing in this class makes advisory_lay visible again, and onMultiClick has no branch
        // for its id.
        advisory_lay.visibility = View.GONE
        advisory_lay.setOnClickListener(this)
        phone_bottom_lay.setOnClickListener(this)
        reserve_btn.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.phone_bottom_lay -> {
                // Before the detail has loaded, a tap on the phone bar does nothing.
                if (bean != null) {
                    PhoneUtil.showTelPopup(context!!, bean!!.orgTel)
                }
            }
            // Unlike the phone branch, this reads bean with !! inside the login callback, so it
            // expects the detail to be loaded already.
            R.id.reserve_btn -> {
                LoginManager.checkLogin {
                    val bundle = Bundle()
                    bundle.putInt("key org id", bean!!.id)
                    bundle.putString("key org name", bean!!.orgName)
                    openActivity("/home/ReserveEventActivity") {
                        with(bundle)
                    }
                }
            }
        }
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // The request goes out only while bean is still null, so the page keeps retrying on each
        // visibility change until a detail arrives, and never fetches again after that.
        if (isVisible && bean == null) {
            if (isCache) {
                // In cache mode, the id becomes the logged-in user's id parsed as an Int (toInt
                // throws on non-numeric text), and it is stored back into the arguments.
                orgId = CacheRepository.getUserId().toInt()
            }
            viewModel.refreshDetail(orgId)
        }
    }

    // Called from the observer only with non-null data; it saves the detail for the click handlers
    // before building the views.
    private fun initHttpData(bean: OrgDetailGson?) {
        this.bean = bean
        bean?.run {
            // The phone bar is shown only when orgTel is neither null nor empty.
            if (orgTel.isNullOrEmpty()) {
                phone_bottom_lay.visibility = View.GONE
            } else {
                phone_bottom_lay.visibility = View.VISIBLE
            }
            //顶部广告图
            if (ads.isNullOrEmpty()) {
                // With no ads the banner is hidden; otherwise it keeps the visibility from its
                // layout, and BannerUtil fills it.
                org_banner.visibility = View.GONE
            } else {
                BannerUtil.initBeanBanner(context!!, org_banner, ads)
            }
            //添加机构相册
            if (!works.isNullOrEmpty()) {
                // Each section is built only for a non-empty list. The album is inserted at index
                // 0, and the later sections are appended in call order: courses, honors, teachers,
                // other branches.
                addWorkView(works)
            }
            //添加学习推荐
            if (!goods.isNullOrEmpty()) {
                addStudyView(goods)
            }
            //添加机构荣誉
            if (!honors.isNullOrEmpty()) {
                addHonorView(honors)
            }
            //添加优质教师
            if (!teachers.isNullOrEmpty()) {
                addTeacherView(teachers)
            }
            //添加其他分校
            if (!otherOrgs.isNullOrEmpty()) {
                addOtherView(otherOrgs)
            }
        }
    }

    /**
     * 机构相册
     * */
    private fun addWorkView(list: List<OpusGson>) {
        // Passing org_layout with attach set to false gives the row the parent's layout params
        // without adding it; addView at the end attaches it.
        val otherView =
            layoutInflater.inflate(R.layout.common_org_layout, org_layout, false)
        val typeTxt = otherView.findViewById<AppCompatTextView>(R.id.type_txt)
        val layRec = otherView.findViewById<RecyclerView>(R.id.lay_rec)
        val layMore = otherView.findViewById<AppCompatImageView>(R.id.lay_more)
        typeTxt.text = "学校相册"
        layRec.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val workAdapter = OrgOpusAdapter(ArrayList())
        layRec.adapter = workAdapter
        // Nested scrolling is turned off so this inner list does not take part in nested scrolling
        // with its parent.
        layRec.setHasFixedSize(true)
        layRec.isNestedScrollingEnabled = false
        workAdapter.setList(list)
        layMore.setOnClickListener {
            LoginManager.checkLogin {
                openActivity("/home/OpusListActivity") {
                    // This uses orgId from the arguments, while the course and teacher lists pass
                    // bean's id.
                    withInt("key org id", orgId)
                }
            }
        }
        // The third argument rises by 500 from section to section, from 1000 here to 3000 for
        // other branches.
        AnimationUtil.alphaAnimation(otherView, 1f, 1000)
        // Index 0 puts the album above any section already in org_layout.
        org_layout.addView(otherView, 0)
    }

    /**
     * 学习推荐
     * */
    private fun addStudyView(list: List<CourseGson>) {
        val otherView =
            layoutInflater.inflate(R.layout.common_org_layout, org_layout, false)
        val typeTxt = otherView.findViewById<AppCompatTextView>(R.id.type_txt)
        val layRec = otherView.findViewById<RecyclerView>(R.id.lay_rec)
        val layMore = otherView.findViewById<AppCompatImageView>(R.id.lay_more)
        typeTxt.text = "报名"
        // The default LinearLayoutManager is vertical, unlike the horizontal rows of the other
        // grid sections.
        layRec.layoutManager = LinearLayoutManager(context)
        val courseAdapter = OrgCourseAdapter(ArrayList())
        layRec.adapter = courseAdapter
        layRec.setHasFixedSize(true)
        layRec.isNestedScrollingEnabled = false
        courseAdapter.setList(list)
        // The tapped item is read back from the adapter by position and cast to CourseGson; its id
        // opens the goods detail after the login check.
        courseAdapter.setOnItemClickListener { adapter, _, position ->
            LoginManager.checkLogin {
                openActivity("/home/OrgGoodsDetailActivity") {
                    val course = adapter.getItem(position) as CourseGson
                    withInt("key org course id", course.id)
                }
            }
        }
        layMore.setOnClickListener {
            LoginManager.checkLogin {
                openActivity("/home/OrgCourseListActivity") {
                    // bean is set before this section is built, because the section is only
                    // created from bean's own goods list.
                    withInt("key org id", bean!!.id)
                }
            }
        }
        AnimationUtil.alphaAnimation(otherView, 1f, 1500)
        org_layout.addView(otherView)
    }

    /**
     * 荣誉墙
     */
    private fun addHonorView(list: List<HonorGson>) {
        val otherView =
            layoutInflater.inflate(R.layout.common_org_layout, org_layout, false)
        val typeTxt = otherView.findViewById<AppCompatTextView>(R.id.type_txt)
        val layRec = otherView.findViewById<RecyclerView>(R.id.lay_rec)
        val layMore = otherView.findViewById<AppCompatImageView>(R.id.lay_more)
        typeTxt.text = "荣誉墙"
        layRec.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val honorAdapter = OrgHonorAdapter(ArrayList())
        layRec.adapter = honorAdapter
        layRec.setHasFixedSize(true)
        layRec.isNestedScrollingEnabled = false
        honorAdapter.setList(list)
        layMore.setOnClickListener {
            LoginManager.checkLogin {
                val bundle = Bundle()
                // The org id comes from the arguments, while the name, cover, logo and honor count
                // come from the loaded detail.
                bundle.putInt("key org id", orgId)
                bundle.putString("key org bg", bean!!.orgCover)
                bundle.putString("key org name", bean!!.orgName)
                bundle.putString("key org honor num", bean!!.orgHonorCount)
                bundle.putString("key org logo", bean!!.orgLogo)
                openActivity("/home/HonorWallActivity") {
                    with(bundle)
                }
            }
        }
        AnimationUtil.alphaAnimation(otherView, 1f, 2000)
        org_layout.addView(otherView)
    }

    /**
     * 优质教师
     */
    private fun addTeacherView(list: List<TeacherGson>) {
        val otherView =
            layoutInflater.inflate(R.layout.common_org_layout, org_layout, false)
        val typeTxt = otherView.findViewById<AppCompatTextView>(R.id.type_txt)
        val layRec = otherView.findViewById<RecyclerView>(R.id.lay_rec)
        val layMore = otherView.findViewById<AppCompatImageView>(R.id.lay_more)
        typeTxt.text = "优秀教师"
        layRec.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val teacherAdapter =
            TeacherHorAdapter(ArrayList())
        layRec.adapter = teacherAdapter
        layRec.setHasFixedSize(true)
        layRec.isNestedScrollingEnabled = false
        teacherAdapter.setList(list)
        layMore.setOnClickListener {
            LoginManager.checkLogin {
                openActivity("/home/OrgTeacherListActivity") {
                    withInt("key org id", bean!!.id)
                }
            }
        }
        AnimationUtil.alphaAnimation(otherView, 1f, 2500)
        org_layout.addView(otherView)
    }

    /**
     * 其他分校
     */
    private fun addOtherView(list: List<OrgGson>) {
        // Other branches use a separate layout whose views have their own ids (other_type_txt,
        // other_lay_rec, other_lay_more).
        val otherView =
            layoutInflater.inflate(
                R.layout.common_org_other_layout,
                org_layout,
                false
            )
        val typeTxt = otherView.findViewById<AppCompatTextView>(R.id.other_type_txt)
        val layRec = otherView.findViewById<RecyclerView>(R.id.other_lay_rec)
        val layMore = otherView.findViewById<AppCompatImageView>(R.id.other_lay_more)
        typeTxt.text = "其他分校"
        layRec.layoutManager = LinearLayoutManager(context)
        val otherAdapter = OrgAdapter(ArrayList())
        layRec.adapter = otherAdapter
        layRec.setHasFixedSize(true)
        layRec.isNestedScrollingEnabled = false
        otherAdapter.setList(list)
        // Tapping a branch opens the user detail page with that branch's id.
        otherAdapter.setOnItemClickListener { adapter, _, position ->
            openActivity("/home/UserDetailActivity") {
                val bean = adapter.getItem(position) as OrgGson
                withInt("key user id", bean.id)
            }
            // Finishing the hosting activity after starting the new page means Back does not
            // return to this organization.
            activity?.finish()
        }
        // The more arrow is hidden and given no listener, so this section can only be browsed
        // through its items.
        layMore.visibility = View.GONE
        AnimationUtil.alphaAnimation(otherView, 1f, 3000)
        org_layout.addView(otherView)
    }

}
