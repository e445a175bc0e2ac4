/*
 * Binds the views of a user profile screen into fields and sets their starting visibility; no user
 * data is filled in here. Views are found in the host activity under the info_include container
 * rather than in this fragment's own root. initHeaderView resolves the header widgets from their
 * own sub-layout. Every field is lateinit, so any code reading them must run after initView.
 */
package com.torsarex.common.ui.base.userfragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.torsarex.common.R
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.NoSwipeAniViewPager
import com.torsarex.common.widget.emptyview.MulRelativeLayout
import com.torsarex.common.widget.expand.ExpandTextView
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.makeramen.roundedimageview.RoundedImageView

class UserViewFragment : BaseUIFragment() {
    /**
     * Reading any lateinit field before initView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var titleBar: BaseTitleBar
    private lateinit var mulLayout: MulRelativeLayout

    // ****** 头部 ******
    private lateinit var coverImg: AppCompatImageView // 背景封面

    private lateinit var backImg: ImageView

    private lateinit var settLay: LinearLayout

    private lateinit var avatar: RoundedImageView

    private lateinit var sexImg: ImageView

    private lateinit var name: TextView

    private lateinit var attentionImg: ImageView

    private lateinit var certifyFirstLay: LinearLayout

    private lateinit var certifyFirstType: TextView

    private lateinit var certifySecondLay: LinearLayout

    private lateinit var certifySecondType: TextView

    private lateinit var userScoreLay: LinearLayout

    private lateinit var userScore: TextView

    private lateinit var userTagLay: RelativeLayout

    private lateinit var userTagFlow: TagFlowLayout
    // ****** 头部 ******

    private lateinit var applyLay: RelativeLayout

    /**
     * Number labels for the four tabs, looked up by id in initView.
     */
    private lateinit var tabFirstNum: TextView

    private lateinit var tabTwoNum: TextView

    private lateinit var tabThreeNum: TextView
    private lateinit var tabFourNum: TextView

    private lateinit var userIntroduce: ExpandTextView
    private lateinit var userIntroduceType: TextView

    private lateinit var certifyLay: RelativeLayout
    private lateinit var certifyName: TextView

    private lateinit var locationLay: LinearLayout
    private lateinit var address: AppCompatTextView
    private lateinit var telPhone: AppCompatImageView
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: NoSwipeAniViewPager

    private lateinit var titleBarOrder: AppCompatImageView // 右上角订单图标
    private lateinit var titleBarSetting: AppCompatImageView // 右上角设置图标

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_user_view
    }

    override fun initView() {
        super.initView()
        // This searches the activity's view tree, so the fragment must be attached (activity!!
        // throws otherwise) and the activity layout must contain info_include, or the lookups
        // below get null.
        val include = activity!!.findViewById<View>(R.id.info_include)
        mulLayout = include.findViewById(R.id.user_info_mul)
        coordinatorLayout = include.findViewById(R.id.coordinator)
        titleBar = include.findViewById(R.id.user_info_title_bar)

        // Header widgets are looked up inside header_layout, so their ids only need to be unique
        // within that header.
        initHeaderView(include.findViewById(R.id.header_layout))
        applyLay = include.findViewById(R.id.user_apply_lay)
        // ******************* TabLayout ******************
        tabFirstNum = include.findViewById(R.id.tab_first_num)
        tabTwoNum = include.findViewById(R.id.tab_two_num)
        tabThreeNum = include.findViewById(R.id.tab_three_num)
        tabFourNum = include.findViewById(R.id.tab_four_num)

        userIntroduce = include.findViewById(R.id.user_info_introduce)
        userIntroduceType = include.findViewById(R.id.user_info_introduce_type)
        // Width left for the introduction after a 65 dp margin; for example, on a 1080 px wide
        // screen where 65 dp converts to 195 px, the limit is 885 px.
        val maxWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(65f)
        userIntroduce.initWidth(maxWidth)
        // Together with the width above, this caps the introduction at three lines.
        userIntroduce.maxLines = 3

        certifyLay = include.findViewById(R.id.user_certify_lay)
        certifyName = include.findViewById(R.id.user_really_name)
        locationLay = include.findViewById(R.id.location_lay)
        address = include.findViewById(R.id.user_info_location)
        telPhone = include.findViewById(R.id.user_info_tel)
        tabLayout = include.findViewById(R.id.user_info_tab)
        viewPager = include.findViewById(R.id.user_info_vp)

        titleBarOrder = include.findViewById(R.id.user_info_order_img)
        titleBarSetting = include.findViewById(R.id.user_info_setting_img)
        // Both title bar icons start hidden, and nothing in this class shows them again.
        titleBarOrder.visibility = View.GONE // 默认先隐藏

        titleBarSetting.visibility = View.GONE // 默认先隐藏
    }

    private fun initHeaderView(headerView: View) {
        coverImg = headerView.findViewById(R.id.user_cover_bg)
        backImg = headerView.findViewById(R.id.user_info_back)
        settLay = headerView.findViewById(R.id.user_setting_lay)
        // The settings group in the header starts hidden, and this class never makes it visible.
        settLay.visibility = View.GONE // 默认隐藏

        avatar = headerView.findViewById(R.id.user_info_avatar)
        sexImg = headerView.findViewById(R.id.user_info_sex_img)
        name = headerView.findViewById(R.id.user_info_name)
        attentionImg = headerView.findViewById(R.id.user_attention_img)
        certifyFirstLay = headerView.findViewById(R.id.certify_lay_first)
        certifyFirstType = headerView.findViewById(R.id.certify_first_type)
        certifySecondLay = headerView.findViewById(R.id.certify_lay_second)
        certifySecondType = headerView.findViewById(R.id.certify_second_type)

        userScoreLay = headerView.findViewById(R.id.user_score_layout)
        userScore = headerView.findViewById(R.id.user_info_score)

        userTagLay = headerView.findViewById(R.id.user_tag_lay)
        userTagFlow = headerView.findViewById(R.id.user_info_tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
