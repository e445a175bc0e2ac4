/*
 * Shows one organization goods item and lets the user call the organization or start paying for
 * it. initData reads the goods id from the intent extras, observes the view model's detail
 * LiveData and requests the detail. When MulEmptyUtil accepts a response, initHttpData fills every
 * section and keeps the response in bean. Clicks go through onMultiClick. The buy click turns bean
 * into an OrderDetailGson and opens the payment route. Until a load succeeds, bean is null and the
 * phone and buy clicks do nothing.
 */
package com.torsarex.home.ui

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.logic.gson.GoodsDetailGson
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.BannerUtil
import com.torsarex.common.util.PhoneUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.ScrollBarUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TagFlowUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.WebUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.CourseBuyNoticeAdapter
import com.torsarex.home.adapter.TeacherHorAdapter
import com.torsarex.home.viewmodel.OrgCourseDetailViewModel
import kotlinx.android.synthetic.main.home_activity_org_goods_detail.*

/**
 * 机构商品详情
 */
@Route(path = "/home/OrgGoodsDetailActivity")
class OrgGoodsDetailActivity : BaseUIActivity() {

    // The last detail accepted by the observer. initHttpData sets it, and onMultiClick and
    // intentVideoPay read it.
    private var bean: GoodsDetailGson? = null

    // Starts at -1. initData overwrites it from the extras under the same key, and getInt returns
    // 0 when the extras exist but lack that key.
    @JvmField
    @Autowired(name = "key org course id")
    var goodsId: Int = -1

    // Created lazily on first use in initData and scoped to this activity through
    // ViewModelProvider.
    private val viewModel: OrgCourseDetailViewModel by lazy {
        ViewModelProvider(this)[OrgCourseDetailViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_org_goods_detail
    }

    override fun initView() {
        super.initView()
        // Stays in the loading state until the observer in initData settles the status.
        org_goods_detail_mul.showStatus(EnumStatus.LOADING)
        // Registers this activity for refresh, so mulRefresh is called to request the same id
        // again.
        org_goods_detail_mul.setMulRefreshListener(this)
        org_goods_detail_mul.setTitle("课程详情")
        val textPaint = old_price_txt.paint
        // Strikes through the original price. The assignment sets the paint flags to this single
        // value.
        textPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // All five views send their clicks to onMultiClick.
        RxMoreView.setOnClickListeners(
            this,
            course_tel,
            goods_detail_back_img,
            course_phone_bottom_lay,
            course_ask_lay,
            buy_order_btn
        )
        course_ask_lay.visibility = View.GONE
        // Shown later only when shopStatus is 0 or 2.
        goods_detail_progress_lay.visibility = View.GONE
        WebUtil.setWeb(course_detail_web)
        // Hidden until the scroll listener's first callback fades it in.
        goods_detail_title.visibility = View.GONE
        // The first callback turns the bar white and fades the title in. The second makes the bar
        // transparent and hides the title. ScrollBarUtil picks which one runs from the scroll
        // position and goods_name_lay.
        ScrollBarUtil.addScrollViewListener(
            goods_detail_scroll,
            goods_name_lay,
            goods_home_bar,
            {
                goods_home_bar.setBackgroundResource(R.color.white)
                AnimationUtil.alphaAnimation(goods_detail_title, 1f)
            },
            {
                goods_home_bar.setBackgroundResource(R.color.transparent)
                goods_detail_title.visibility = View.GONE
            })
    }

    override fun initData() {
        super.initData()
        val extras = intent?.extras
        if (extras != null) {
            goodsId = extras.getInt("key org course id")
        }
        // getOrNull yields null for a failed result, and that null then counts as a failure below.
        viewModel.detailLiveData.observe(this, Observer { data ->
            val gson = data.getOrNull()
            // The success condition needs both the response and its data to be non-null. The !! in
            // the block relies on the block running only when that condition holds.
            MulEmptyUtil.showStatusView(org_goods_detail_mul, gson, gson?.data != null) {
                initHttpData(gson!!.data)
            }
        })
        // The observer is registered first, so this first response is not missed.
        viewModel.refreshDetail(goodsId)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.course_tel -> {
                // Does nothing when the detail or its organization has not loaded yet.
                bean?.org?.let {
                    PhoneUtil.showTelPopup(this, it.orgTel)
                }
            }
            R.id.course_phone_bottom_lay -> {
                bean?.org?.let {
                    PhoneUtil.showTelPopup(this, it.orgTel)
                }
            }
            R.id.goods_detail_back_img -> {
                finish()
            }
            R.id.course_ask_lay -> {
            }
            R.id.buy_order_btn -> {
                intentVideoPay()
            }
        }
    }

    // The new response arrives through the same observer that was registered in initData.
    override fun mulRefresh() {
        super.mulRefresh()
        viewModel.refreshDetail(goodsId)
    }

    private fun initHttpData(bean: GoodsDetailGson) {
        // Kept so later clicks can read the phone number and build the order.
        this.bean = bean
        val coursePics = arrayListOf<String>()
        // An empty string keeps one banner page when there are no images. For example,
        // "a.jpg,b.jpg" gives two pages, and a tapped page's index is passed to the image viewer.
        if (bean.goodsImgs.isNullOrEmpty()) {
            coursePics.add("")
        } else {
            val picListStr = StringUtil.splitStr(bean.goodsImgs, ",")
            coursePics.addAll(picListStr)
        }
        BannerUtil.initImgBanner(
            this,
            org_goods_banner,
            coursePics
        ) { index, imageView ->
            ScanImageUtil.showImgListPopup(this@OrgGoodsDetailActivity, coursePics, imageView, index)
        }
        course_name_txt.text = bean.goodsName
        goods_detail_title.text = bean.goodsName
        // 课程标签
        val tagList: MutableList<String> = arrayListOf()
        // The chain tag appears only when chainStatus is 1. With shopNum 12, the tags are the
        // chain tag and "报名:12".
        if (bean.org != null && bean.org.chainStatus == 1) {
            tagList.add("连锁认证")
        }
        tagList.add("报名:${bean.shopNum}")
        TagFlowUtil.initFlowLayout(this, course_tag_flow, tagList)
        course_price_t.text = bean.goodsPrice
        // Hidden only when the text is non-empty and parses to zero, such as "0.00". Any other
        // value is shown struck through.
        if (bean.goodsSourcePrice.isNotEmpty() && bean.goodsSourcePrice.toDouble() == 0.0) {
            old_price_txt.visibility = View.GONE
        } else {
            old_price_txt.text = bean.goodsSourcePrice
        }
        bean.org?.let {
            course_location_tx.text = it.orgAddr
            // Hides only the header phone icon. The bottom phone layout stays visible.
            if (it.orgTel.isNullOrEmpty()) {
                course_tel.visibility = View.GONE
            }
        }
        // 购买须知 起始日期-截止日期
        val buyNoticeList = arrayListOf<CourseBuyNoticeAdapter.BuyNoticeBean>()
        val startDate = TimeUtil.formatData("yyyy.MM.dd", bean.startTime)
        val endDate = TimeUtil.formatData("yyyy.MM.dd", bean.endTime)
        // 招生人数
        buyNoticeList.add(CourseBuyNoticeAdapter.BuyNoticeBean(R.mipmap.home_icon_course_num, "招 生 人 数：${bean.recruitNum}", null))
        // The audience row is added only when goodsApply is non-null.
        if (bean.goodsApply != null) {
            buyNoticeList.add(CourseBuyNoticeAdapter.BuyNoticeBean(R.mipmap.home_icon_course_people, "使 用 人 群：${bean.goodsApply ?: "通用"}", null))
        }
        buyNoticeList.add(CourseBuyNoticeAdapter.BuyNoticeBean(R.mipmap.home_icon_course_start_img, "上 课 时 间：$startDate-$endDate", null))
        // The deadline row needs a positive applyEndTime. The pay-progress time below formats
        // applyEndTime either way.
        if (bean.applyEndTime > 0) {
            val buyEndDate = TimeUtil.formatData("yyyy.MM.dd", bean.applyEndTime)
            buyNoticeList.add(CourseBuyNoticeAdapter.BuyNoticeBean(R.mipmap.home_icon_course_end_img, "截 止 时 间：$buyEndDate", null))
        }

        buy_notice_rec.layoutManager = LinearLayoutManager(this)
        buy_notice_rec.adapter = CourseBuyNoticeAdapter(buyNoticeList)
        buy_notice_rec.setHasFixedSize(true)
        // The list sits inside goods_detail_scroll, so the outer view does all the scrolling.
        buy_notice_rec.isNestedScrollingEnabled = false

        // 课程详情
        course_detail_web.loadDataWithBaseURL(
            null,
            bean.goodsTxt ?: "",
            "text/html",
            "utf-8",
            null
        )
        // 师资力量
        if (!bean.teachers.isNullOrEmpty()) {
            // The horizontal teacher list is built only when teachers exist. Otherwise the whole
            // teacher section is hidden.
            course_teacher_rec.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL,false)
            val teacherAdapter = TeacherHorAdapter(bean.teachers)
            course_teacher_rec.adapter = teacherAdapter
            course_teacher_rec.setHasFixedSize(true)
            course_teacher_rec.isNestedScrollingEnabled = false
        } else {
            course_teacher_lay.visibility = View.GONE
        }

        // 支付流程
        goods_detail_progress.findViewById<TextView>(R.id.detail_pay_progress_time).text =
            TimeUtil.formatData("yyyy-MM-dd HH:mm", bean.applyEndTime)
        // 0 means prepay and shows the progress steps. 1 is a plain purchase. 2 means closed: the
        // button is disabled and the progress stays visible. Any other value hides the button.
        when (bean.shopStatus) {
            0 -> {
                // 0预付 1购买 2已截止
                buy_order_btn.text = "预付"
                goods_detail_progress_lay.visibility = View.VISIBLE
            }
            1 -> {
                buy_order_btn.text = "购买"
            }
            2 -> {
                buy_order_btn.text = "已截止"
                buy_order_btn.isEnabled = false
                goods_detail_progress_lay.visibility = View.VISIBLE
            }
            else -> {
                buy_order_btn.visibility = View.GONE
            }
        }
    }


    private fun intentVideoPay() {
        bean?.let { bean ->
            val detailGson = OrderDetailGson()
            // Without an organization, no order is built and the payment page is not opened.
            val org = bean.org ?: return

            detailGson.org = OrderOrgGson().apply {
                // Building the order reads org only once it is known to be present.
                orgId = org.id
                orgLogo = org.orgLogo
                orgName = org.orgName
            }
            detailGson.goodVo = OrderGoodGson().apply {
                id= bean.id
                goodsImgs = bean.goodsImgs
                goodsName = bean.goodsName
                goodsPrice = bean.goodsPrice
            }
            detailGson.orderDetail = OrderDetailGson.OrderDetail().apply {
                orderPrice = bean.goodsPrice
                // Nothing has been paid when the order is created.
                payPrice = "0"
                setCanSplit(bean.isCanSplit)
                // Prepay items (status 0) owe expectPrice, and others owe goodsPrice. For example,
                // with status 0, goodsPrice "300" and expectPrice "50", the balance is "50".
                balancePrice = if (bean.shopStatus == 0) {
                    bean.expectPrice
                } else {
                    bean.goodsPrice
                }
            }

            // The payment screen receives the whole order as a Serializable under this key.
            openActivity("/home/PayOrderActivity") {
                withSerializable("key order detail", detailGson)
            }
        }
    }


}
