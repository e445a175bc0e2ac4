/*
 * Builds the student profile tab: a four-counter grid, the profile header, a three-tab pager and a
 * two-series line chart. initView wires the click targets and the grid layout. initData fills the
 * counter list, pager and header from the cached user, sets up the chart, and starts observing
 * userViewModel. Visibility changes and onResume call resetUserInfo. For a visible, logged-in user
 * it asks the view model for fresh data, which reaches updateUser, is merged into the cached
 * UserInfo and is drawn by initUser; otherwise it puts the header back to its logged-out defaults.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.torsarex.common.adapter.UserNavigationAdapter
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.model.UserInfo
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.tablayout.listener.OnTabSelectListener
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.userfragment.ChildLogFragment
import com.torsarex.common.ui.base.viewmodel.UserFragmentViewModel
import com.torsarex.common.util.LogUtil
import com.torsarex.common.LoginManager
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.NoSwipeAniViewPager
import com.torsarex.student.IncomeBean
import com.torsarex.student.R
import com.torsarex.student.StudentMarkerView
import com.torsarex.student.ui.order.OrderManagerActivity
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The layout comes from getLayoutId, and the base class calls initView and initData.
 */
class StudentFragment : BaseUIFragment() {
    override fun getLayoutId() = R.layout.student_fragment_student
    //导航数据
    private val navigationData = mutableListOf<UserNavigationAdapter.Navigation>()
    /**
     * Both lists are assigned only in initViewPager, so reading them before initData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var typeTitles: MutableList<String>
    private lateinit var fragments: MutableList<Fragment>


    override fun initView() {
        super.initView()
        // The fragment itself is the listener for each of these views, and onMultiClick branches
        // on their ids.
        requireView().findViewById<ImageView>(R.id.user_mark_img).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.student_setting_img)
            .setOnClickListener(this)
        requireView().findViewById<RoundedImageView>(R.id.student_avatar_img).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.order_manager_img).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.user_float_edt_img).setOnClickListener(this)
        // The avatar row gets a listener only if the user is logged out when the view is built.
        // Its id has no branch in onMultiClick, so its click only reaches the login prompt there.
        if (!CacheRepository.loginStatus()) {
            requireView().findViewById<LinearLayout>(R.id.student_avatar_layout).setOnClickListener(this)
        }

        val gridView = requireView().findViewById<RecyclerView>(R.id.student_navigation_recycler)
        // A span of 4 puts the four counters from initNavigation on one row.
        gridView.layoutManager = GridLayoutManager(context, 4)
    }

    override fun initData() {
        super.initData()
        // initNavigation must come before initUser, because initUser writes into positions 0 to 3
        // of navigationData. initViewPager reads CacheRepository.userId now, so the tab pages stay
        // bound to the id held at this moment.
        initNavigation()
        initViewPager()
        initUser(CacheRepository.userInfo)

        val lineChart = requireView().findViewById<LineChart>(R.id.student_line_chart)
        initChart(lineChart)

        // Each emission goes through getOrNull, so a null result makes updateUser skip the merge
        // and just redraw from the cached user.
        userViewModel.userLiveData.observe(this, {
            updateUser(it.getOrNull())
        })
    }

    /**
     * Holds the last visibility reported by onVisibleChange. resetUserInfo fetches only while this
     * is true; when it is false, resetUserInfo shows the default header.
     */
    private var isV = false
    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // This is set before resetUserInfo runs, because resetUserInfo reads it.
        isV = isVisible
        if (isV) {
            StatusBarUtil.hideFakeStatusBarView(activity)
            LogUtil.d("-----------------------StudentFragment--")
            resetUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh also runs on resume, so coming back from the profile, setting or edit-mark
        // screens fetches the user again when visible.
        resetUserInfo()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Every click while logged out goes to the login flow and returns, so none of the branches
        // below run for a guest.
        if (!CacheRepository.loginStatus()) {
            // context!! throws if the fragment is not attached when the click arrives.
            LoginManager.processLogin(this,this@StudentFragment, context!!, null)
            return
        }
        when (v.id) {
            R.id.student_avatar_img -> {
                val intent = Intent(context, UserInfoActivity::class.java)
                startActivity(intent)
            }
            R.id.student_setting_img -> {
                val settingIntent = Intent(context, SettingActivity::class.java)
                startActivity(settingIntent)
            }
            R.id.user_mark_img -> {
                val bundle = Bundle()
                // The current cached brief is passed under the key "key user mark", and
                // EditMarkActivity has to read it back with that exact key.
                bundle.putString("key user mark", CacheRepository.userInfo.userBrief)
                val intent = Intent(context, EditMarkActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.order_manager_img -> {
                val orderIntent = Intent(context, OrderManagerActivity::class.java)
                startActivity(orderIntent)
            }
            R.id.user_float_edt_img -> {
                // openActivity, from the base class, takes a route path string rather than an
                // activity class.
                openActivity("/community/ReleaseMsgActivity")
            }
        }
    }

    /**
     * Created lazily on first use, which is the observe call in initData. Because it is scoped to
     * this fragment, the view model outlives configuration changes.
     */
    private val userViewModel: UserFragmentViewModel by lazy {
        ViewModelProvider(this).get(UserFragmentViewModel::class.java)
    }

    //主动刷新用户信息
    private fun resetUserInfo() {
        // The refresh result does not come back here. It arrives later through the userLiveData
        // observer, then updateUser, then initUser.
        if (isV && CacheRepository.loginStatus()) {
            val userId = CacheRepository.userId
            userViewModel.refreshUser(userId)
        } else {
            requireView().findViewById<RoundedImageView>(R.id.student_avatar_img)
                .setImageResource(R.mipmap.common_icon_avatar)
            val txtName = requireView().findViewById<TextView>(R.id.student_name_txt)
            txtName.text = "未登录"
            val txtMark = requireView().findViewById<TextView>(R.id.user_mark_txt)
            txtMark.text = "有时候读书是一种巧妙地避开思考的方式"
            // Rebuilding the list puts every counter back to "0" and sets a fresh adapter on the
            // grid.
            initNavigation()
        }
    }

    /**
     * A null user leaves the whole header and grid unchanged.
     */
    private fun initUser(user: UserInfo?) {
        if (null != user) {
            // The indices follow the order initNavigation adds items: 0 fans, 1 reviews, 2
            // follows, 3 works. initNavigation must run before this, or these lookups throw
            // IndexOutOfBounds on an empty list. The counter grid is redrawn with the new counts.
            navigationData[0].num = user.userFans.toString()
            navigationData[1].num = user.userCommont.toString()
            navigationData[2].num = user.userFocus.toString()
            navigationData[3].num = user.userWorks.toString()
            // If the grid has no adapter yet, the safe call skips the redraw, though the counts in
            // the list still change.
            requireView().findViewById<RecyclerView>(R.id.student_navigation_recycler).adapter?.notifyDataSetChanged()

            //用户头像
            val imgAvatar = requireView().findViewById<RoundedImageView>(R.id.student_avatar_img)
            // userHeadImg!! requires a head image path, and a null one throws NullPointerException
            // here. The path is turned into a full URL before loading, and the default avatar
            // serves as placeholder.
            GlideUtil.glide(
                imgAvatar, R.mipmap.common_icon_avatar, imgAvatar, BaseParams.getHttpImgUrl(user.userHeadImg!!)
            )
            val txtName = requireView().findViewById<TextView>(R.id.student_name_txt)
            txtName.text = user.userNickName
            val txtMark = requireView().findViewById<TextView>(R.id.user_mark_txt)
            // A null or empty brief shows the no-mark string resource instead.
            txtMark.text = if (user.userBrief.isNullOrEmpty()) {
                getString(R.string.common_str_user_no_mark)
            } else {
                user.userBrief
            }
            //性别
            if (user.userSex == 0) {
                requireView().findViewById<AppCompatImageView>(R.id.user_sex_img)
                    .setImageResource(R.mipmap.common_icon_sex_girl)
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.user_sex_img)
                    .setImageResource(R.mipmap.common_icon_sex_boy)
            }
        }
    }


    /**
     * Copies each response field onto the cached UserInfo object, stores it back, then redraws.
     * userCommont feeds counter 1 and orgInfoVo becomes orgBean. user!! throws if the cache holds
     * no user while data is non-null.
     */
    private fun updateUser(data: UserInfoGson?) {
        //更新用户
        var user: UserInfo? = CacheRepository.userInfo
        if (null != data) {
            user!!.id = data.id
            user.userTel = data.userTel
            user.userType = data.userType
            user.userHeadImg = data.userHeadImg
            user.userNickName = data.userNickName
            user.userSex = data.userSex
            user.userLevel = data.userLevel
            user.userFans = data.userFans
            user.userFocus = data.userFocus
            user.userWorks = data.userWorks
            user.userCommont = data.userCommont
            user.userBrief = data.userBrief
            user.orgBean = data.orgInfoVo
            CacheRepository.cacheUserInfo(user)
        }
        initUser(user)
    }

    private fun initNavigation() {
        // Clearing first keeps repeated calls from resetUserInfo from growing the list past four
        // items.
        navigationData.clear()
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_fans, "粉丝", "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_review, "评价", "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_attention, "关注", "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_work, "作品", "0"
            )
        )
        // A new adapter wraps the same list object, so later in-place edits by initUser appear
        // once notifyDataSetChanged runs.
        val navigationAdapter = UserNavigationAdapter(navigationData)
        val gridView = requireView().findViewById<RecyclerView>(R.id.student_navigation_recycler)
        gridView.adapter = navigationAdapter

    }

    private fun initViewPager() {
        // Titles and fragments must keep the same length and order, because tab i shows
        // fragments[i].
        typeTitles = mutableListOf()
        fragments = mutableListOf()
        typeTitles.add("动态")
        typeTitles.add("收藏")
        typeTitles.add("日志")
        //动态
        fragments.add(ChildDynamicFragment(0, CacheRepository.userId))
        //收藏
        fragments.add(ChildDynamicFragment(1, CacheRepository.userId))
        //日志
        fragments.add(ChildLogFragment(CacheRepository.userId))

        // childFragmentManager is used because the pages are nested inside this fragment.
        val pagerAdapter = VPStateAdapter(childFragmentManager, fragments)
        requireView().findViewById<NoSwipeAniViewPager>(R.id.student_vp).adapter = pagerAdapter
        requireView().findViewById<SlidingTabLayout>(R.id.student_tab)
            .setViewPager(requireView().findViewById<NoSwipeAniViewPager>(R.id.student_vp),
                typeTitles.toTypedArray())

        requireView().findViewById<SlidingTabLayout>(R.id.student_tab)
            .setOnTabSelectListener(object : OnTabSelectListener {
                // The floating edit button, which opens the release-message route, shows only on
                // tab 0. Until the first selection, its visibility comes from the layout.
                override fun onTabSelect(position: Int) {
                    if (position == 0) {
                        requireView().findViewById<AppCompatImageView>(R.id.user_float_edt_img).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<AppCompatImageView>(R.id.user_float_edt_img).visibility = View.GONE
                    }
                }

                // Reselecting a tab does nothing.
                override fun onTabReselect(position: Int) {

                }
            })
    }

    private fun initChart(lineChart: LineChart) {
        //背景颜色
        lineChart.setDrawGridBackground(false)
        lineChart.setBackgroundColor(resources.getColor(R.color.colorGray_F8F8FE))
        lineChart.setDrawBorders(false)//控制是否在图表边框上绘制线。
        // Dragging, scaling and pinch zoom are all off, so the chart stays static.
        lineChart.isDragEnabled = false
        lineChart.setScaleEnabled(false)
        lineChart.isPinchZoom = false
        //设置描述
        val description = lineChart.description
        description.text = ""
        //自定义标记视图
        val mv = StudentMarkerView(context, R.layout.student_mark_view)
        mv.chartView = lineChart
        lineChart.marker = mv
        //X轴
        val xAxis = lineChart.xAxis
        //设置X轴显示的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // With a minimum of 1 and a step of 1, axis labels run in whole numbers from 1. The marker
        // series sits at x from 1 to 7.
        xAxis.axisMinimum = 1f //设置x轴的最小值
        xAxis.granularity = 1f //设置x轴间隔值
        xAxis.setDrawGridLines(false)
        xAxis.axisLineWidth = 0f
        xAxis.axisLineColor = resources.getColor(R.color.transparent)
        //Y轴
        val yAxis = lineChart.axisLeft
        // The left axis labels and line are transparent, so only its grid lines show. The minimum
        // of 0 matches the values, which are never negative because i and Math.random are both
        // non-negative.
        yAxis.textColor = resources.getColor(R.color.transparent)
        yAxis.axisMinimum = 0f
        yAxis.axisLineColor = resources.getColor(R.color.transparent)
        yAxis.gridLineWidth = 1.5f
        yAxis.gridColor = resources.getColor(R.color.color_EEF4FE)
        val axisRight = lineChart.axisRight
        // The right axis is off, so only the left axis grid is drawn.
        axisRight.isEnabled = false
        val legend = lineChart.legend
        legend.form = Legend.LegendForm.NONE
        // The data is set last, after all the axis and marker styling.
        showLineChart()
    }

    //显示
    private fun showLineChart() {
        // Makes eight beans from random numbers: each string is i times a random value in [0, 10).
        // Point 0 is always 0, and for i = 3 with a random of 0.5 the value is 3 × 5 = 15.0,
        // stored as "15.0" and parsed back with toFloat.
        val datas: MutableList<IncomeBean> = ArrayList()
        for (i in 0..7) datas.add(
            IncomeBean(
                (i * (Math.random() * 10)).toString(),
                (i * (Math.random() * 10)).toString()
            )
        )
        val entriesX = ArrayList<Entry> ()
        val entries = ArrayList<Entry> ()
        for (i in datas.indices) {
            val data: IncomeBean = datas.get(i)
            var entry: Entry
            // entries.size equals i at this point, so only i = 4, the fifth point, gets the today
            // icon. Every other point gets the earlier-study icon.
            if (entries.size == 4) {
                entry = Entry(
                    i.toFloat(),
                    data.value.toFloat(),
                    resources.getDrawable(R.mipmap.student_icon_today_study)
                )
            } else {
                entry = Entry(
                    i.toFloat(),
                    data.value.toFloat(),
                    resources.getDrawable(R.mipmap.student_icon_before_study)
                )
            }
            entries.add(entry)
        }
        // Builds seven baseline markers at x = 1 to 7, all at y = 0. The last one, at x = 7, gets
        // the triangle drawable and the rest get the blue circle.
        for (i in 0..6) {
            LogUtil.d("---------------$i")
            var entry: Entry
            if (i == 6) {
                entry = Entry(
                    (i + 1).toFloat(),
                    0.0f, ResourcesCompat.getDrawable(resources,R.mipmap.student_icon_triangle, null)
                )
            } else {
                entry = Entry(
                    (i + 1).toFloat(),
                    0.0f, ResourcesCompat.getDrawable(resources, R.drawable.student_item_circle_blue, null)
                )
            }
            entriesX.add(entry)
        }
        // Both labels are empty, and the legend form is NONE, so no legend entries are drawn.
        val lineDataSetX = LineDataSet(entriesX, "")
        val lineDataSet = LineDataSet(entries, "")
        //曲线设置
        initLineDataSet(lineDataSet)
        initLineX(lineDataSetX)
        // The baseline series is data set 0 and the random series is data set 1.
        val lineData = LineData(lineDataSetX, lineDataSet)
        val lineChart = requireView().findViewById<LineChart>(R.id.student_line_chart)
        lineChart.setData(lineData)
    }

    /**
     * Styles the random series with 3-pixel filled circles and a dashed line, 10 on and 5 off.
     * Values are hidden, the highlight is transparent, and entry icons are offset by (3, -4) from
     * their points.
     */
    private fun initLineDataSet(lineDataSet: LineDataSet) {
        lineDataSet.circleColor = resources.getColor(R.color.colorBlue_4192FF)
        lineDataSet.lineWidth = 2f
        lineDataSet.circleRadius = 3f
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.highLightColor = resources.getColor(R.color.transparent)
        lineDataSet.setDrawValues(false)
        lineDataSet.valueTextSize = 10f
        lineDataSet.iconsOffset = MPPointF(3f, -4f)
        lineDataSet.setDrawFilled(false)
        lineDataSet.enableDashedLine(10f, 5f, 0f)
        lineDataSet.formLineWidth = 1f
        lineDataSet.formSize = 15f
        lineDataSet.mode = LineDataSet.Mode.LINEAR
    }

    /**
     * Styles the baseline series with circles, values and fill all off. Where a property is
     * assigned twice, the later assignment wins: line width ends at 0 and the mode ends as
     * CUBIC_BEZIER.
     */
    private fun initLineX(lineDataSet: LineDataSet) {
        lineDataSet.lineWidth = 3f
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawFilled(false)
        lineDataSet.lineWidth = 0f
        lineDataSet.formLineWidth = 5f
        lineDataSet.mode = LineDataSet.Mode.LINEAR
        lineDataSet.highLightColor = resources.getColor(R.color.transparent)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
    }
}
