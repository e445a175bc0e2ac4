/*
 * Shows a teacher's credit profile and fills it from one score response. initView sets up the list
 * layout managers, and initData then registers an observer on the view model's score LiveData
 * before asking for the teacher's score. Each successful result feeds the header, the gauge
 * needle, the rating label and setData, which builds the radar chart, the star list and the event
 * lists. Sections whose data is missing or empty are hidden. Clicks open other screens and pass
 * along the teacher id held in userId.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.landetia.ui.round.RoundTextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.torsarex.common.adapter.scorenode.ScoreChildNode
import com.torsarex.common.adapter.scorenode.ScoreRootNode
import com.torsarex.common.adapter.scorenode.StarNodeAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.CreditScoreGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.TagFlowUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.chart.RadarChart
import com.torsarex.home.R
import com.torsarex.home.adapter.CreditInfoAdapter
import com.torsarex.home.adapter.OrgTeacherEventAdapter
import com.torsarex.home.adapter.TeacherRecordAdapter
import com.torsarex.home.adapter.UserEventAdapter
import com.torsarex.home.viewmodel.CreditScoreViewModel
import com.torsarex.home.widget.RadarMarkerView
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList

/***
 * 老师信誉评价
 */
@Route(path = "/home/TeacherCreditActivity")
class TeacherCreditActivity : BaseUIActivity() {

    override fun getLayoutId() = R.layout.home_activity_teacher_credit

    /**
     * Created on first use through ViewModelProvider scoped to this activity, so the observer in
     * initData and the request after it use the same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CreditScoreViewModel::class.java) }

    /**
     * Filled by the routing annotation under this key, and read again from the extras in initData.
     * It stays -1 when neither source supplies a value.
     */
    @Autowired(name = "key teacher id")
    @JvmField
    var userId: Int = -1

    /**
     * Assigned in initData before the observer is registered, so setData can always hand it the
     * root nodes.
     */
    private lateinit var starNodeAdapter: StarNodeAdapter

    /**
     * Fixed at 1. It is sent with the score request and as the credit type to
     * UserEventListActivity, and setData builds the chart and star list only when it equals 1.
     */
    private val type = 1

    //x轴
    private val xTypes = mutableListOf<String>()

    /**
     * One color per radar axis slot, five in all, each with the same value.
     */
    private val xColors = arrayOf(
        Color.parseColor("#2C68FF"),
        Color.parseColor("#2C68FF"),
        Color.parseColor("#2C68FF"),
        Color.parseColor("#2C68FF"),
        Color.parseColor("#2C68FF")
    )

    override fun initView() {
        super.initView()
        // Five columns, so up to five credit dimensions sit in one row of tabs.
        findViewById<RecyclerView>(R.id.teacher_credit_rec).apply {
            layoutManager = GridLayoutManager(this@TeacherCreditActivity, 5)
            setHasFixedSize(true)
            // With nested scrolling off, this list does not handle scroll gestures of its own.
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.teacher_edu_rec).apply {
            layoutManager = LinearLayoutManager(this@TeacherCreditActivity)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.teacher_org_rec).apply {
            layoutManager = LinearLayoutManager(this@TeacherCreditActivity)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Unlike the other lists this one keeps nested scrolling and has no fixed size, because
        // the star nodes it shows can change its height.
        findViewById<RecyclerView>(R.id.teacher_star_rec).apply {
            layoutManager = LinearLayoutManager(this@TeacherCreditActivity, RecyclerView.VERTICAL, false)
        }
        // Clicks on this button arrive in onMultiClick below, which checks for this id.
        RxMoreView.setOnClickListeners(this, findViewById(R.id.teacher_create_event_btn))
    }

    override fun initData() {
        super.initData()
        // Falls back to the current value when the intent, the extras or the key are absent, so an
        // id injected by routing is kept.
        userId = intent?.extras?.getInt("key teacher id", userId) ?: userId
        starNodeAdapter = StarNodeAdapter()
        findViewById<RecyclerView>(R.id.teacher_star_rec).adapter = starNodeAdapter
        // A failed result gives null from getOrNull and is ignored, so the screen keeps its layout
        // defaults.
        viewModel.scoreLiveData.observe(this) {
            it.getOrNull()?.let {
                if (null != it.userInfoHeadPoVo) {
                    GlideUtil.glide(this@TeacherCreditActivity, findViewById<RoundedImageView>(R.id.credit_avatar_img), BaseParams.getHttpImgUrl(it.userInfoHeadPoVo.img))
                    findViewById<TextView>(R.id.credit_name_t).text = it.userInfoHeadPoVo.name
                    // An empty or null address hides the agency line instead of showing blank
                    // text.
                    if (it.userInfoHeadPoVo.address.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.agency_credit_name).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.agency_credit_name).text = it.userInfoHeadPoVo.address
                    }
                    findViewById<TextView>(R.id.credit_desc_txt).text = it.userInfoHeadPoVo.desc
                    // The tag reads the work age followed by the years-of-experience suffix, for
                    // example 5 becomes "5年经验".
                    TagFlowUtil.initFlowLayout(this@TeacherCreditActivity, findViewById(R.id.teacher_credit_tag_lay), "${it.userInfoHeadPoVo.workAge}年经验")
                }
                // With no orgCredit the needle still turns to the full 100 mark, but the rating
                // label keeps its layout text.
                if (null != it.orgCredit) {
                    initScoreImg(it.orgCredit.toFloat())
                    initExpressText(it.orgCredit.toFloat())
                } else {
                    initScoreImg(100f)
                }
                setData(it)
            }
        }
        // The chart is styled before any data arrives. initXY later supplies the axes and data
        // set.
        initRadarChart()
        // This is issued after the observer is registered, so the result reaches the observer
        // above.
        viewModel.refreshScore(1, 1, userId.toString(), type)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v.id == R.id.teacher_create_event_btn) {
            // The message screen is opened only inside the block given to checkLogin. It receives
            // the teacher id, the name currently shown in the header, and credit type 1.
            CacheRepository.checkLogin(this, this, this) {
                val bundle = Bundle()
                bundle.putString("key id", userId.toString())
                bundle.putString("key org name", findViewById<TextView>(R.id.credit_name_t).text.toString())
                bundle.putInt("key credit type", 1)
                val intent = Intent(this, UserMessageActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    private fun initRadarChart() {
        findViewById<RadarChart>(R.id.chart).apply {
            setWebLineWidth(2f)
            setWebColor(Color.parseColor("#CFE6FF"))
            setWebLineWidthInner(2f)
            setWebColorInner(Color.parseColor("#EDF3FC"))
            setWebAlpha(100)

            // The marker is bound to this chart so it can be positioned within the chart's bounds
            // when a point is highlighted.
            val mv = RadarMarkerView(this@TeacherCreditActivity)
            mv.chartView = this // For bounds control
            marker = mv // Set the marker to the chart

            animateXY(1400, 1400, Easing.EaseInOutQuad)
            description.isEnabled = false
            legend.isEnabled = false
        }
    }

    /**
     * Each data block fills one section or hides it. For example, three dataInfos with rates 50,
     * 70 and 30 give three radar points, three names in xTypes, and root nodes with indexes 0, 1
     * and 2. When type is not 1, or there are no statistics, the chart area and the star section
     * are both hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun setData(creditGson: CreditScoreGson) {
        val chartEntitys = ArrayList<RadarEntry>()
        if (type == 1 && null != creditGson.creditStatisticalVo) {
            val dataInfos = creditGson.creditStatisticalVo.dataInfos
            if (!dataInfos.isNullOrEmpty()) {
                val roots = mutableListOf<ScoreRootNode>()
                var index = 0
                dataInfos.forEach {
                    chartEntitys.add(RadarEntry(it.dimensionRate))
                    xTypes.add(it.dimensionName)
                    val child = ScoreChildNode(index, it)
                    roots.add(ScoreRootNode(child, it))
                    index++
                }
                starNodeAdapter.setList(roots)
                initXY(xTypes, chartEntitys)
            } else {
                findViewById<RelativeLayout>(R.id.chart_lay).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.teacher_credit_relay).visibility = View.GONE
            }
        } else {
            findViewById<RelativeLayout>(R.id.chart_lay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.teacher_credit_relay).visibility = View.GONE
        }
        if (creditGson.creditDimensionVos.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.credit_info_lay).visibility = View.GONE
        } else {
            val introAdapter = CreditInfoAdapter(creditGson.creditDimensionVos)
            findViewById<RecyclerView>(R.id.teacher_credit_rec).adapter = introAdapter
            // The first dimension's remark is shown at the start. Clicking a tab marks that
            // position as the single selection and swaps in its remark.
            findViewById<TextView>(R.id.teacher_credit_introduce_t).text = introAdapter.list[0].dimensionRemark
            introAdapter.setOnItemClickListener { _, _, position ->
                introAdapter.setSinglePosition(position)
                findViewById<TextView>(R.id.teacher_credit_introduce_t).text = introAdapter.list[position].dimensionRemark
            }
        }
        // teacher_work_txt is the heading shared with the org event list below. It is hidden if
        // either this list or that one is empty.
        if (null != creditGson.teacherRecord && !creditGson.teacherRecord.list.isNullOrEmpty()) {
            val eduAdapter = TeacherRecordAdapter(creditGson.teacherRecord.list)
            findViewById<RecyclerView>(R.id.teacher_edu_rec).adapter = eduAdapter
        } else {
            findViewById<TextView>(R.id.teacher_work_txt).visibility = View.GONE
            findViewById<RecyclerView>(R.id.teacher_edu_rec).visibility = View.GONE
        }
        if (null != creditGson.orgTeacherEvent && !creditGson.orgTeacherEvent.list.isNullOrEmpty()) {
            val eduAdapter = OrgTeacherEventAdapter(creditGson.orgTeacherEvent.list)
            findViewById<RecyclerView>(R.id.teacher_org_rec).adapter = eduAdapter
            // A click on any item opens the full org event list for this teacher. The clicked
            // position is ignored.
            eduAdapter.setOnItemClickListener { _, _, _ ->
                val bundle = Bundle()
                bundle.putString("key teacher id", userId.toString())
                val intent = Intent(this, TeacherOrgEventListActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else {
            findViewById<TextView>(R.id.teacher_work_txt).visibility = View.GONE
            findViewById<RecyclerView>(R.id.teacher_org_rec).visibility = View.GONE
        }
        // This list gets its layout manager here rather than in initView, and only when there are
        // events. The count is shown in full-width brackets, so three events read "（3）".
        if (null != creditGson.opeEventVos && !creditGson.opeEventVos.list.isNullOrEmpty()) {
            val eventAdapter = UserEventAdapter(creditGson.opeEventVos.list)
            findViewById<RecyclerView>(R.id.teacher_user_event_rec).apply {
                layoutManager = LinearLayoutManager(this@TeacherCreditActivity)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
            }
            findViewById<RecyclerView>(R.id.teacher_user_event_rec).adapter = eventAdapter
            findViewById<TextView>(R.id.teacher_event_num_txt).text = "（${creditGson.opeEventVos.list.size}）"
            eventAdapter.setOnItemClickListener { _, _, _ ->
                val bundle = Bundle()
                bundle.putInt("key credit type", type)
                bundle.putString("key id", userId.toString())
                val intent = Intent(this, UserEventListActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else {
            findViewById<ImageView>(R.id.event_more_img).visibility = View.GONE
        }
    }

    /**
     * Labels each radar point with its dimension name and installs one filled data set.
     */
    private fun initXY(xTypes: List<String>, entries: List<RadarEntry>) {
        findViewById<RadarChart>(R.id.chart).xAxis.apply {
            textSize = 9f
            yOffset = 0f
            xOffset = 0f
            // label of each axis point is the matching dimension name
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The modulo keeps the index inside the list. With five names, value 6 maps to
                    // index 1.
                    return xTypes[value.toInt() % xTypes.size]
                }
            }
            textColor = R.color.colorBlack_33
        }
        val yAxis = findViewById<RadarChart>(R.id.chart).yAxis
        yAxis.setLabelCount(4, false)
        yAxis.textSize = 9f
        yAxis.axisMinimum = 0f
        // The web spans 0 to 80, and its ring labels are turned off.
        yAxis.axisMaximum = 80f
        yAxis.setDrawLabels(false)

        // create a dataset and give it a label
        val set1 = RadarDataSet(entries, "Last Week")
        set1.color = Color.parseColor("#7C90FF")
        set1.fillColor = Color.parseColor("#918CFC")
        set1.setDrawFilled(true)
        set1.fillAlpha = 180
        set1.lineWidth = 1f
        set1.isDrawHighlightCircleEnabled = true
        set1.setDrawHighlightIndicators(false)

        val sets = ArrayList<IRadarDataSet>()
        sets.add(set1)

        val data = RadarData(sets)
        data.setValueTextSize(10f)
        // Point values are not drawn. A highlighted point shows the marker set in initRadarChart
        // instead.
        data.setDrawValues(false)
        data.setValueTextColor(R.color.colorBlack_33)

        findViewById<RadarChart>(R.id.chart).data = data
        findViewById<RadarChart>(R.id.chart).invalidate()
    }

    /**
     * The text shows the raw score, while the needle angle is 180 * score / 100 from 0. So 100
     * gives 180 degrees and 45 gives 81 degrees. Negative scores are clamped to 0 for the angle
     * only, and there is no upper clamp, so 120 gives 216 degrees.
     */
    private fun initScoreImg(score: Float) {
        findViewById<TextView>(R.id.credit_score_txt).text = "$score"
        val newScore = if (0 > score) 0f else score
        // Posting waits until the view has been measured, so measuredWidth is set. The pivot is
        // then placed at the right edge, 12 pixels down, and the needle turns around that point.
        findViewById<ImageView>(R.id.user_score_point).post {
            val width = findViewById<ImageView>(R.id.user_score_point).measuredWidth
            val height = findViewById<ImageView>(R.id.user_score_point).measuredHeight
            LogUtil.d("-----width=$width-----height=$height---------")
            findViewById<ImageView>(R.id.user_score_point).pivotX = width.toFloat()
            findViewById<ImageView>(R.id.user_score_point).pivotY = 12f
            AnimationUtil.rotation(findViewById(R.id.user_score_point), 0f, 180 * newScore / 100, 300)
        }
    }

    /**
     * Picks one of five ascending bands 20 points wide, each with its own label and color. For
     * example, 45 falls in the 40 to 60 band, and any value from 80 up, including over 100, takes
     * the top band.
     */
    private fun initExpressText(score: Float) {
        if (score < 20f) {
            findViewById<RoundTextView>(R.id.express_txt).setText("非常差")
            findViewById<RoundTextView>(R.id.express_txt).setContentColorResource(R.color.color_E01F20)
        } else if (score >= 20f && score < 40f) {
            findViewById<RoundTextView>(R.id.express_txt).setText("差")
            findViewById<RoundTextView>(R.id.express_txt).setContentColorResource(R.color.color_F96400)
        } else if (score >= 40f && score < 60f) {
            findViewById<RoundTextView>(R.id.express_txt).setText("一般")
            findViewById<RoundTextView>(R.id.express_txt).setContentColorResource(R.color.color_F7B500)
        } else if (score >= 60f && score < 80f) {
            findViewById<RoundTextView>(R.id.express_txt).setText("好")
            findViewById<RoundTextView>(R.id.express_txt).setContentColorResource(R.color.color_6DD400)
        } else {
            findViewById<RoundTextView>(R.id.express_txt).setText("非常好")
            findViewById<RoundTextView>(R.id.express_txt).setContentColorResource(R.color.color_33C5FF)
        }
    }
}
