/*
 * Displays one organisation's credit page. It reads the org id from the launching intent,
 * registers an observer on the view model's score LiveData, styles the radar chart, and only then
 * calls refreshScore, so the response lands on a chart that is already set up. The observer fills
 * the header, the score dial, the rating label and, through setData, the radar chart, star list,
 * dimension grid and event list. Taps arrive through RxMoreView in onMultiClick, which opens
 * either the event list or, behind a login check, the message screen.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.torsarex.common.adapter.scorenode.StarAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.CreditScoreGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import com.torsarex.home.adapter.CreditInfoAdapter
import com.torsarex.home.adapter.UserEventAdapter
import com.torsarex.home.viewmodel.CreditScoreViewModel
import com.torsarex.home.widget.RadarMarkerView
import kotlinx.android.synthetic.main.home_activity_agency_credit.*
import kotlin.jvm.JvmField

/**
 * description: 企业信用
 */
@Route(path = "/home/OrgCreditActivity")
class OrgCreditActivity : BaseUIActivity() {

    /**
     * Scoped to this activity by ViewModelProvider and created on first access, which happens in
     * initData.
     */
    private val viewModel:CreditScoreViewModel by lazy {
        ViewModelProvider(this).get(CreditScoreViewModel::class.java)
    }

    /**
     * Fixed at 3. It is sent with the score request and passed to the event list as "key credit
     * type", and setData builds the radar chart only for this value. The message screen is given 0
     * instead.
     */
    private  val type = 3

    /**
     * ARouter can inject this, but initData overwrites it from the intent extras. If neither
     * source supplies it, -1 remains and is sent as the string "-1".
     */
    @JvmField
    @Autowired(name = "key org id")
    var orgId = -1

    /**
     * Radar axis labels. They are appended in the same order as the radar entries, so label i
     * names entry i.
     */
    private val xTypes = mutableListOf<String>()

    private val xColors: Array<Int> = arrayOf(
            Color.parseColor("#2C68FF"),
            Color.parseColor("#2C68FF"),
            Color.parseColor("#2C68FF"),
            Color.parseColor("#2C68FF"),
            Color.parseColor("#2C68FF"))

    override fun getLayoutId(): Int {
        return R.layout.home_activity_agency_credit
    }

    override fun initView() {
        super.initView()
        credit_bar.setTitleText("企业征信")

        // Five-column grid of credit dimension cards. Both lists turn off nested scrolling, so
        // they do not run their own nested scroll.
        credit_rec.layoutManager = GridLayoutManager(this, 5)
        credit_rec.setHasFixedSize(true)
        credit_rec.isNestedScrollingEnabled = false


        star_rec.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        star_rec.setHasFixedSize(true)
        star_rec.isNestedScrollingEnabled = false

        // Taps on both views are routed to onMultiClick.
        RxMoreView.setOnClickListeners(this, create_event_btn, event_more_img)
    }

    override fun initData() {
        super.initData()

        // A missing "key org id" extra resets orgId to -1, even if a value was injected.
        intent?.let {
            val bundle = it.extras
            bundle?.let { bun ->
                orgId = bun.getInt("key org id", -1)
            }
        }

        // result is a Result. On failure getOrNull returns null and nothing on screen changes.
        viewModel.scoreLiveData.observe(this, Observer { result ->

            result.getOrNull()?.let { model ->

                model.userInfoHeadPoVo?.let {

                    // The header is filled only when userInfoHeadPoVo is present.
                    GlideUtil.glide(this, credit_avatar_img, BaseParams.getHttpImgUrl(model.userInfoHeadPoVo.img))
                    credit_name_t.text = model.userInfoHeadPoVo.name
                    agency_credit_name.text = model.userInfoHeadPoVo.address
                    credit_desc_txt.text = model.userInfoHeadPoVo.desc
                }
                // The raw score text is shown as it is. The dial and label update only when it is
                // non-empty, and toFloat throws on text that is not numeric.
                credit_score_txt.text = model.orgCredit
                if (!model.orgCredit.isNullOrEmpty()) {
                    initScoreImg(model.orgCredit.toFloat())
                    initExpressText(model.orgCredit.toFloat())
                }
                // Runs even when there is no score, so the chart and lists still update.
                setData(model)
            }
        })

        initRadarChart()

        // Sends the fixed arguments 1 and 1, the org id as a string, and type. The observer above
        // handles the reply.
        viewModel.refreshScore(1, 1, orgId.toString(),type)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // Opens the event list, passing this page's credit type and org id.
            R.id.event_more_img -> {
                val bundle = Bundle()
                bundle.putInt("key credit type", type)
                bundle.putString("key id", orgId.toString())
                val intent = Intent(this, UserEventListActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.create_event_btn -> {
                // The block is handed to CacheRepository.checkLogin, which controls whether it
                // runs. It passes the displayed org name, the id and credit type 0.
                CacheRepository.checkLogin(this,this,this) {
                    val bundle = Bundle()
                    bundle.putString("key org name", credit_name_t.text.toString())
                    bundle.putString("key id", orgId.toString())
                    bundle.putInt("key credit type", 0)
                    val intent = Intent(this, UserMessageActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * 初始化雷达图
     */
    private fun initRadarChart() {
        // Sets the web's outer spokes and inner rings as separate widths and colours.
        chart.webLineWidth = 2f
        chart.webColor = Color.parseColor("#CFE6FF")
        chart.webLineWidthInner = 2f
        chart.webColorInner = Color.parseColor("#EDF3FC")
        chart.webAlpha = 100

        // The marker view shows the touched entry's value on the chart.
        val mv = RadarMarkerView(this)
        mv.setChartView(chart)
        chart.marker = mv

        // Animates both axes over 1400 ms.
        chart.animateXY(1400, 1400, Easing.EaseInOutQuad)

        val description = chart.description
        description.isEnabled = false

        val legend = chart.legend
        legend.isEnabled = false
    }

    /**
     * 设置雷达图数据
     */
    @SuppressLint("SetTextI18n")
    private fun setData(creditGson: CreditScoreGson) {
        val values = mutableListOf<RadarEntry>()
        // type is always 3 here, so this branch always runs.
        if (type==3) {
            if (creditGson.creditStatisticalVo == null
                    || creditGson.creditStatisticalVo.dataInfos.isNullOrEmpty()) {
                // With no dimension data, the chart and star sections are hidden instead of drawn
                // empty.
                chart_lay.visibility = View.GONE
                org_credit_relay.visibility = View.GONE
            } else {
                if (creditGson.creditStatisticalVo.dataInfos.isNotEmpty()) {
                    // Each info gives one entry and one label. For example, (A, 60) and (B, 40)
                    // give entries [60, 40] and labels [A, B].
                    for (credit in creditGson.creditStatisticalVo.dataInfos) {
                        values.add(RadarEntry(credit.dimensionRate))
                        xTypes.add(credit.dimensionName)
                    }
                }

                // Receives a non-empty list, because at least one name was added above, so the
                // modulo in its formatter never divides by zero.
                initXY(xTypes)
                val set1: RadarDataSet

                // create a dataset and give it a type
                set1 = RadarDataSet(values, "Last Week")

                val lineColor = Color.parseColor("#7C90FF")
                val fillColor = Color.parseColor("#918CFC")
                set1.color = lineColor
                set1.fillColor = fillColor
                set1.setDrawFilled(true)
                // Fill opacity of 180 on the 0 to 255 scale.
                set1.fillAlpha = 180
                set1.lineWidth = 1f
                set1.setDrawHighlightCircleEnabled(true)
                set1.setDrawHighlightIndicators(false)

                val sets = arrayListOf<IRadarDataSet>()
                sets.add(set1)

                val data = RadarData(sets)
                data.setValueTextSize(10f)
                // Values are not drawn, so the text size and colour set here have no visible
                // effect.
                data.setDrawValues(false)
                data.setValueTextColor(R.color.colorBlack_33)

                chart.data = data
                chart.invalidate()

                // The star list is built from the same dataInfos as the chart.
                val starAdapter = StarAdapter(creditGson.creditStatisticalVo.dataInfos)
                star_rec.adapter = starAdapter
            }
        }
        if (creditGson.creditDimensionVos != null
                && creditGson.creditDimensionVos.isNotEmpty()) {

            // The first dimension's remark is shown at the start. Tapping a card marks it as the
            // single selection and shows that card's remark.
            val creditAdapter = CreditInfoAdapter(creditGson.creditDimensionVos)
            credit_rec.adapter = creditAdapter
            credit_introduce_t.text = creditAdapter.list[0].dimensionRemark
            creditAdapter.setOnItemClickListener { _, _, position ->
                creditAdapter.setSinglePosition(position)
                credit_introduce_t.text = creditAdapter.list[position].dimensionRemark
            }
        } else {
            credit_info_lay.visibility = View.GONE
        }

        if (creditGson.opeEventVos != null && !creditGson.opeEventVos.list.isNullOrEmpty()) {

            val eventAdapter = UserEventAdapter(creditGson.opeEventVos.list)
            user_event_rec.layoutManager = LinearLayoutManager(this)
            user_event_rec.setHasFixedSize(true)
            user_event_rec.isNestedScrollingEnabled = false
            user_event_rec.adapter = eventAdapter
            // Shows the count in full-width brackets, so 3 events read as "（3）". With no events,
            // only the "more" arrow is hidden.
            event_num_txt.text = "（" + creditGson.opeEventVos.list.size + "）"
        } else {
            event_more_img.visibility = View.GONE
        }
    }

    private fun initXY(xTypes: List<String>) {
        val xAxis = chart.xAxis
        xAxis.textSize = 9f
        xAxis.yOffset = 0f
        xAxis.xOffset = 0f
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The axis value is taken modulo the label count, so value 6 with 5 labels shows
                // label 1.
                return xTypes[value.toInt() % xTypes.size]
            }
        }
        xAxis.textColor = R.color.colorBlack_33//设置x轴标签的颜色

        val yAxis = chart.yAxis
        // Fixed scale from 0 to 80 with four label steps. The labels themselves are hidden.
        yAxis.setLabelCount(4, false)
        yAxis.textSize = 9f
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = 80f
        yAxis.setDrawLabels(false)
    }

    private fun initScoreImg(score: Float) {

        // Negative scores are clamped to 0. Scores above 100 are not clamped.
        val mScore = if (score < 0) 0f else score

        // post runs after layout, so the measured size used for the pivot is available.
        user_score_point.post {
            // 设置旋转中心：x 为 imageview 本身宽度，y 为 12
            val mZeroWidth = user_score_point.measuredWidth
            val mZeroHeight = user_score_point.measuredHeight

            LogUtil.d("-----width=$mZeroWidth-----height=$mZeroHeight---------")
            // The pivot sits at the needle's right edge, 12 px down. A score of 75 rotates it 180
            // * 75 / 100 = 135 degrees over 300 ms.
            user_score_point.pivotX = mZeroWidth.toFloat()
            user_score_point.pivotY = 12f

            // 设置旋转动画，分数 0~100 对应 0~180 °
            AnimationUtil.rotation(user_score_point, 0f, (180 * mScore / 100), 300)
        }
    }

    private fun initExpressText(score: Float) {
        // Five bands, each 20 points wide. A score of 59.9 falls in the middle band and 60 in the
        // fourth. Negative scores fall in the first band and anything 80 or above in the last.
        if (score < 20) {
            express_txt.text = "非常差"
            express_txt.setContentColorResource(R.color.color_E01F20)
        } else if (score >= 20 && score < 40) {
            express_txt.text = "差"
            express_txt.setContentColorResource(R.color.color_F96400)
        } else if (score >= 40 && score < 60) {
            express_txt.text = "一般"
            express_txt.setContentColorResource(R.color.color_F7B500)
        } else if (score >= 60 && score < 80) {
            express_txt.text = "好"
            express_txt.setContentColorResource(R.color.color_6DD400)
        } else {
            express_txt.text = "非常好"
            express_txt.setContentColorResource(R.color.color_33C5FF)
        }
    }


}
