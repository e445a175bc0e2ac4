/*
 * Shows one organisation's detail page: it takes an org id from the launching Intent, asks
 * OrgDetailViewModel to load that org, and observes detailLiveData through OrgDetailObserver.
 * initHttpData stores the loaded OrgDetailGson in bean, fills the header, tags, score, address,
 * phone and banner, and builds one inflated section per non-empty list into org_layout. Clicks
 * reach onMultiClick, which reads bean for the credit, message, reservation and phone actions, so
 * those actions depend on a detail having arrived first. mulRefresh repeats the same load for the
 * same orgId.
 */
package com.torsarex.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.CourseGson
import com.torsarex.common.logic.gson.HonorGson
import com.torsarex.common.logic.gson.OpusGson
import com.torsarex.common.logic.gson.OrgDetailGson
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.gson.TeacherGson
import com.torsarex.common.adapter.OrgHonorAdapter
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.BannerUtil
import com.torsarex.common.util.PhoneUtil
import com.torsarex.common.util.ScrollBarUtil
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TagFlowUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.home.R
import com.torsarex.home.adapter.MechanismAdapter
import com.torsarex.home.adapter.OrgCourseAdapter
import com.torsarex.home.adapter.OrganOpusAdapter
import com.torsarex.home.adapter.TeacherHorAdapter
import com.torsarex.home.viewmodel.OrgDetailViewModel
import kotlinx.android.synthetic.main.home_activity_organ_detail.*

@Route(path = "/home/OrgDetailActivity")
class OrgDetailActivity : BaseUIActivity() {
    // Created on first access; a ViewModelProvider scoped to this activity hands back the same
    // instance across configuration changes, so its LiveData survives a rotation.
    private val viewModel: OrgDetailViewModel by lazy { ViewModelProvider(this).get(OrgDetailViewModel::class.java) }
    // @JvmField makes orgId a plain public field, the form ARouter's @Autowired writes to; the -1
    // default stays only if neither injection nor initData replaces it.
    @JvmField
    @Autowired(name = "key org id")
    var orgId = -1
    // Latest detail passed to initHttpData, possibly null; the click handlers take the id, name
    // and phone from it.
    var bean: OrgDetailGson? = null
    override fun getLayoutId() = R.layout.home_activity_organ_detail
    override fun initView() {
        super.initView()
        StatusBarUtil.setNoStatusBar(this,true)
        advisory_lay.visibility = View.GONE
        // The views listed here match the ids handled in onMultiClick, so a view added to one list
        // needs adding to the other.
        RxMoreView.setOnClickListeners(this, organ_back_img, advisory_lay, tel_txt, phone_bottom_lay, reserve_btn, org_score_layout)
        org_detail_mul_lay.showStatus(EnumStatus.LOADING)
        // Registers this activity as the refresh listener; mulRefresh below is the override that
        // reloads.
        org_detail_mul_lay.setMulRefreshListener(this)
        org_detail_title.visibility=View.GONE
        // The two lambdas are opposite states: the first gives the top bar a white background and
        // fades the title to full alpha, the second restores the transparent bar and hides the
        // title again.
        ScrollBarUtil.addScrollViewListener(org_detail_scroll, org_detail_location_lay, home_bar,{
            home_bar.setBackgroundResource(R.color.white)
            AnimationUtil.alphaAnimation(org_detail_title, 1.0f)
        },{
            home_bar.setBackgroundResource(R.color.transparent)
            org_detail_title.visibility=View.GONE
        })
    }

    override fun initData() {
        super.initData()
        // Bundle.getInt returns 0 when the key is absent, so extras without "key org id" turn
        // orgId from -1 into 0 before the load.
        intent?.let {
            val bundle = intent.extras
            bundle?.let {
                orgId = bundle.getInt("key org id")
            }
        }
        // The observer is added before the first refreshDetail, and with this activity as owner
        // LiveData stops delivering once it is destroyed.
        viewModel.detailLiveData.observe(this, OrgDetailObserver(this))
        viewModel.refreshDetail(orgId)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.organ_back_img -> finish()
            // Opens OrgCreditActivity with the id under the same "key org id" key this activity
            // reads; bean must already hold a loaded detail.
            R.id.org_score_layout -> {
                val bundle = Bundle()
                bundle.putInt("key org id", bean!!.id)
                val intentIv = Intent(this, OrgCreditActivity::class.java)
                intentIv.putExtras(bundle)
                startActivity(intentIv)
            }
            // The bottom bar and the phone text share one action; while bean is still null the tap
            // does nothing.
            R.id.phone_bottom_lay, R.id.tel_txt  -> {
                bean?.let {
                    PhoneUtil.showTelPopup(this,it.orgTel)
                }
            }
            R.id.advisory_lay -> {
                bean!!.let {
                    val bundle=Bundle()
                    // The id goes as a String under "key id", together with the name and credit
                    // type 0.
                    bundle.putString("key id", it.id.toString())
                    bundle.putString("key org name", it.orgName)
                    bundle.putInt("key credit type", 0)
                    val intentIv = Intent(this, UserMessageActivity::class.java)
                    intentIv.putExtras(bundle)
                    startActivity(intentIv)
                }
            }
            R.id.reserve_btn -> {
                // The navigation is handed to checkLogin as its lambda instead of running
                // directly, so the reservation screen opens only through that call.
                CacheRepository.checkLogin(this, this, this){
                    bean!!.let{
                        val bundle = Bundle()
                        bundle.putInt("key org id", it.id)
                        bundle.putString("key org name", it.orgName)
                        val intentIv = Intent(this, ReserveEventActivity::class.java)
                        intentIv.putExtras(bundle)
                        startActivity(intentIv)
                    }
                }
            }
        }
    }

    // Reloads with the same orgId; the observer registered in initData receives the new result.
    override fun mulRefresh() {
        super.mulRefresh()
        viewModel.refreshDetail(orgId)
    }

    fun initHttpData(data: OrgDetailGson?) {
        // bean is replaced even when data is null, which clears the stored detail while the views
        // keep their earlier content.
        bean=data
        data?.let {
            val context:Context=this@OrgDetailActivity
            GlideUtil.glide(context,organ_img_bg,BaseParams.getHttpImgUrl(it.orgCover))
            organ_name_txt.text = it.orgName
            org_detail_title.text=it.orgName
            // For a non-empty tag list the flow layout is limited to one line before TagFlowUtil
            // fills it; otherwise it is removed from layout.
            if (!it.tagNames.isNullOrEmpty()) {
                org_detail_tag.setMaxLine(1)
                TagFlowUtil.initFlowLayout(context, org_detail_tag, it.tagNames)
                org_detail_tag.visibility=View.VISIBLE
            } else {
                org_detail_tag.visibility =View.GONE
            }
            // orgCredit is converted to Float before StringUtil formats it for the score text.
            org_score_t.text= StringUtil.oneDecimalPoint(it.orgCredit.toFloat())
            org_location_t.text = it.orgAddr
            if (!it.orgTel.isNullOrEmpty()) {
                tel_txt.visibility = View.VISIBLE
            } else {
                tel_txt.visibility = View.GONE
            }
            // The banner is filled only for non-empty ads and hidden otherwise; nothing in this
            // class shows it again.
            if (!it.ads.isNullOrEmpty()) {
                BannerUtil.initBeanBanner(context, org_banner, it.ads)
            } else {
                org_banner.visibility = View.GONE
            }
            // Each section builder runs only for a non-empty list, so an org with no honors gets
            // no honor section. Calls go work, course, honor, teacher, other, but addWorkView
            // inserts at index 0 while the rest append, so the album lands ahead of the others.
            if (!it.works.isNullOrEmpty()) {
                addWorkView(it.works)
            }
            if (!it.goods.isNullOrEmpty()) {
                addStudyView(it.goods)
            }
            if (!it.honors.isNullOrEmpty()) {
                addHonorView(it.honors)
            }
            if (!it.teachers.isNullOrEmpty()) {
                addTeacherView(it.teachers)
            }
            if (!it.otherOrgs.isNullOrEmpty()) {
                addOtherView(it.otherOrgs)
            }
        }
    }
    // Builds the horizontal album strip from the shared home_org_layout section layout.
    private fun addWorkView(data: List<OpusGson>) {
        val view = layoutInflater.inflate(R.layout.home_org_layout, org_layout, false)
        val type: AppCompatTextView= view.findViewById(R.id.type_txt)
        val rec: RecyclerView = view.findViewById(R.id.lay_rec)
        val moreImg: AppCompatImageView= view.findViewById(R.id.lay_more)
        // The cast needs lay_rec's parent in home_org_layout to be a LinearLayout; setMargins
        // takes pixels, here 20 left, 30 right, 15 bottom.
        val layoutParams1 = rec.layoutParams as LinearLayout.LayoutParams
        layoutParams1.setMargins(20, 0, 30, 15)
        rec.layoutParams = layoutParams1
        type.text = "学校相册"
        rec.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter starts empty and receives data through setList after it is attached.
        val adapter = OrganOpusAdapter(ArrayList())
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false
        adapter.setList(data)
        moreImg.setOnClickListener(WorkMoreListener(this))
        // Sections pass rising last arguments to alphaAnimation, 1000 here and 500 more for each
        // later section, up to 3000 for the branch list.
        AnimationUtil.alphaAnimation(view, 1.0f, 1000)
        // Index 0 places this section before every child org_layout already has.
        org_layout.addView(view, 0)
    }
    // Vertical course list; item taps go to StudyItemListener and the more icon to
    // StudyMoreListener.
    private fun addStudyView(data: List<CourseGson>) {
        val view = layoutInflater.inflate(R.layout.home_org_layout, org_layout, false)
        val type: AppCompatTextView= view.findViewById(R.id.type_txt)
        val rec: RecyclerView = view.findViewById(R.id.lay_rec)
        val moreImg: AppCompatImageView= view.findViewById(R.id.lay_more)
        val layoutParams1 = rec.layoutParams as LinearLayout.LayoutParams
        // Same cast precondition as addWorkView, with margins 20 left, 20 right, 5 bottom.
        layoutParams1.setMargins(20, 0, 20, 5)
        rec.layoutParams = layoutParams1
        type.text = "报名"
        rec.layoutManager = LinearLayoutManager(this)
        val adapter = OrgCourseAdapter(ArrayList())
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false
        adapter.setList(data)
        adapter.setOnItemClickListener(StudyItemListener(this))
        moreImg.setOnClickListener(StudyMoreListener(this))
        AnimationUtil.alphaAnimation(view, 1.0f, 1500)
        org_layout.addView(view)
    }

    // Three-column honor grid; unlike the two sections above it keeps lay_rec's margins from the
    // layout file.
    private fun addHonorView(data: List<HonorGson>) {
        val view = layoutInflater.inflate(R.layout.home_org_layout, org_layout, false)
        val type: AppCompatTextView = view.findViewById(R.id.type_txt)
        val rec: RecyclerView = view.findViewById(R.id.lay_rec)
        val moreImg: AppCompatImageView= view.findViewById(R.id.lay_more)
        type.text = "荣誉墙"
        rec.layoutManager = GridLayoutManager(this, 3)
        val adapter = OrgHonorAdapter(ArrayList())
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false
        adapter.setList(data)
        moreImg.setOnClickListener(HonorMoreListener(this))
        AnimationUtil.alphaAnimation(view, 1.0f, 2000)
        org_layout.addView(view)
    }

    // Horizontal teacher strip, appended after the sections added before it.
    private fun addTeacherView(data: List<TeacherGson>) {
        val view = layoutInflater.inflate(R.layout.home_org_layout, org_layout, false)
        val type: AppCompatTextView = view.findViewById(R.id.type_txt)
        val rec: RecyclerView = view.findViewById(R.id.lay_rec)
        val moreImg: AppCompatImageView= view.findViewById(R.id.lay_more)
        type.text = "教师背景"
        rec.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val adapter = TeacherHorAdapter(ArrayList())
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false
        adapter.setList(data)
        moreImg.setOnClickListener(TeacherMoreListener(this))
        AnimationUtil.alphaAnimation(view, 1.0f, 2500)
        org_layout.addView(view)
    }

    // Uses the separate home_org_other_layout with its own view ids, listing other branches
    // vertically.
    private fun addOtherView(data: List<OrgGson>) {
        val view = layoutInflater.inflate(R.layout.home_org_other_layout, org_layout, false)
        val type: AppCompatTextView= view.findViewById(R.id.other_type_txt)
        val rec: RecyclerView = view.findViewById(R.id.other_lay_rec)
        val moreImg: AppCompatImageView= view.findViewById(R.id.other_lay_more)
        type.text = "其他分店"
        rec.layoutManager = LinearLayoutManager(this)
        val adapter = MechanismAdapter(ArrayList())
        rec.adapter = adapter
        rec.setHasFixedSize(true)
        rec.isNestedScrollingEnabled = false
        adapter.setList(data)
        // Tapping a branch opens a fresh OrgDetailActivity for that branch's id and finishes this
        // one, so back does not return to the branch shown before.
        adapter.setOnItemClickListener { adapter1, _, position ->
            val bundle = Bundle()
            bundle.putInt("key org id", (adapter1.getItem(position)as OrgGson).id)
            val intentIv = Intent(this@OrgDetailActivity, OrgDetailActivity::class.java)
            intentIv.putExtras(bundle)
            startActivity(intentIv)
            finish()
        }
        // The branch list has no more action, so its more icon is hidden.
        moreImg.visibility = View.GONE
        AnimationUtil.alphaAnimation(view, 1.0f, 3000)
        org_layout.addView(view)
    }
}
