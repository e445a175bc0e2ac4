/*
 * Shows a user's profile page for the userId injected through ARouter. initView looks up every
 * view, and initData then shows a loading overlay and calls requestUserInfo. That method observes
 * the view model's user data and asks it to load. On success, setupContent wires the follow button
 * and stats through observeAttention, fills the header through bindUserInfo, and builds the tab
 * pager. The header content, the stats and the tabs all depend on userType: ORG, TEACHER or any
 * other. On failure the overlay shows an error, and its refresh callback re-enters
 * requestUserInfo; initView must run before initData, because initData touches the lateinit
 * mulLayout.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.EnumParams
import com.torsarex.common.LoginManager
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.event.UserVideoEvent
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.userfragment.ChildLogFragment
import com.torsarex.common.ui.base.userfragment.OrgIntroduceFragment
import com.torsarex.common.ui.base.userfragment.OtherUserVideoFragment
import com.torsarex.common.ui.base.userfragment.UserCourseFragment
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.PhoneUtil
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TagFlowUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.NoSwipeAniViewPager
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulRelativeLayout
import com.torsarex.common.widget.expand.ExpandTextView
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.torsarex.common.widget.popup.ImageViewPopup
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

import com.lxj.xpopup.XPopup

/**
 * Opened by this ARouter path; the caller passes the user id as the "key user id" int extra.
 */
@Route(path = "/home/UserDetailActivity")
class UserDetailActivity : BaseUIActivity() {
    /**
     * Status overlay switched between LOADING, HIDE and DATA_ERROR; its refresh callback is this
     * activity's mulRefresh.
     */
    private lateinit var mulLayout: MulRelativeLayout
    private lateinit var titleBar: BaseTitleBar
    private lateinit var backImg: ImageView
    private lateinit var settLay: LinearLayout
    private lateinit var avatar: RoundedImageView
    private lateinit var sexImg: ImageView
    private lateinit var name: TextView
    private lateinit var attentionImg: ImageView
    /**
     * Visible only for ORG users; bindUserStats toggles it and fills tabFirstNum.
     */
    private lateinit var applyLay: RelativeLayout
    /**
     * The four count fields are written only by bindUserStats.
     */
    private lateinit var tabFirstNum: TextView
    private lateinit var tabTwoNum: TextView
    private lateinit var tabThreeNum: TextView
    private lateinit var tabFourNum: TextView

    /**
     * Collapsible brief, toggled between 4 lines and unlimited by the click handler set in
     * bindUserInfo.
     */
    private lateinit var userIntroduce: ExpandTextView
    private lateinit var userIntroduceType: TextView
    private lateinit var certifyLay: RelativeLayout
    private lateinit var certifyName: TextView
    private lateinit var certifyFirstLay: LinearLayout
    private lateinit var certifyFirstType: TextView
    private lateinit var certifySecondLay: LinearLayout
    private lateinit var certifySecondType: TextView
    private lateinit var locationLay: LinearLayout
    private lateinit var address: AppCompatTextView
    private lateinit var telPhone: AppCompatImageView
    private lateinit var teacherCertify: RelativeLayout
    private lateinit var userScoreLay: LinearLayout
    private lateinit var userScore: TextView
    private lateinit var userTagLay: RelativeLayout
    private lateinit var userTagFlow: TagFlowLayout

    private lateinit var coverImg: AppCompatImageView
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: NoSwipeAniViewPager
    private lateinit var titleBarOrder: AppCompatImageView
    private lateinit var titleBarSetting: AppCompatImageView

    /**
     * Last successfully loaded profile; it stays null until the first load succeeds, so the score
     * and phone clicks do nothing before that.
     */
    private var userInfo: UserInfoGson? = null

    /**
     * Created lazily on first use in requestUserInfo and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(UserInfoViewModel::class.java) }
    @Autowired(name = "key user id")
    @JvmField
    var userId = -1

    override fun getLayoutId(): Int {
        return R.layout.home_activity_org_info
    }

    /**
     * Puts the overlay into LOADING, registers this as its refresh listener, then starts the first
     * load.
     */
    override fun initData() {
        super.initData()
        mulLayout.setTitle("")
        mulLayout.showStatus(EnumStatus.LOADING)
        mulLayout.setMulRefreshListener(this)
        requestUserInfo()
    }

    /**
     * Resolves views inside the included user_info_include layout; header children come from
     * initTopViews.
     */
    override fun initView() {
        super.initView()
        val view = findViewById<View>(R.id.user_info_include)
        mulLayout = view.findViewById(R.id.user_info_mul)
        val coordinatorLay = view.findViewById<CoordinatorLayout>(R.id.coordinator)
        titleBar = view.findViewById(R.id.user_info_title_bar)
        val headerView = view.findViewById<View>(R.id.header_layout)
        // Must run before the click registration at the end of this method, since backImg and
        // userScoreLay are assigned there and lateinit access would otherwise throw.
        initTopViews(headerView)
        applyLay = view.findViewById(R.id.user_apply_lay)
        tabFirstNum = view.findViewById(R.id.tab_first_num)
        tabTwoNum = view.findViewById(R.id.tab_two_num)
        tabThreeNum = view.findViewById(R.id.tab_three_num)
        tabFourNum = view.findViewById(R.id.tab_four_num)

        userIntroduce = view.findViewById(R.id.user_info_introduce)
        userIntroduceType = view.findViewById(R.id.user_info_introduce_type)
        // Text width available to the brief, e.g. a 1080 px wide screen at density 3 gives 1080 −
        // 195 = 885 px.
        val maxWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(65f)
        userIntroduce.initWidth(maxWidth)
        // The collapse toggle in bindUserInfo compares mMaxLines against 4, so both values must
        // change together.
        userIntroduce.setMaxLines(4)
        certifyLay = view.findViewById(R.id.user_certify_lay)
        certifyName = view.findViewById(R.id.user_really_name)
        locationLay = view.findViewById(R.id.location_lay)
        address = view.findViewById(R.id.user_info_location)
        telPhone = view.findViewById(R.id.user_info_tel)

        tabLayout = view.findViewById(R.id.user_info_tab)
        viewPager = view.findViewById(R.id.user_info_vp)
        titleBarOrder = view.findViewById(R.id.user_info_order_img)
        titleBarSetting = view.findViewById(R.id.user_info_setting_img)
        titleBarOrder.visibility = View.GONE
        titleBarSetting.visibility = View.GONE
        // Only these three views route through onMultiClick; the cover, avatar, certificates,
        // brief and follow button get their own listeners elsewhere.
        RxMoreView.setOnClickListeners(this, backImg, userScoreLay, telPhone)
    }

    /**
     * Retry from the error overlay; requestUserInfo's hasObservers check keeps this from adding a
     * second user observer.
     */
    override fun mulRefresh() {
        super.mulRefresh()
        requestUserInfo()
    }

    /**
     * Dispatches by view identity to back, credit page or phone popup.
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v == backImg) {
            finish()
        } else if (v == userScoreLay) {
            // Requires login and a loaded profile; user types other than ORG and TEACHER open
            // nothing.
            LoginManager.checkLogin {
                userInfo?.run {
                    if (userType == EnumParams.UserType.ORG.type) {
                        openActivity("/home/OrgCreditActivity") {
                            // The same userId is passed under a key specific to each target page.
                            withInt("key org id", userId)
                        }
                    } else if (userType == EnumParams.UserType.TEACHER.type) {
                        openActivity("/home/TeacherCreditActivity") {
                            withInt("key teacher id", userId)
                        }
                    }
                }
            }

        } else if (v == telPhone) {
            // The popup opens only for a non-empty orgTel, which bindUserInfo also uses to hide
            // and disable telPhone.
            userInfo?.run {
                if (!orgTel.isNullOrEmpty()) {
                    PhoneUtil.showTelPopup(this@UserDetailActivity, orgTel)
                }
            }
        }
    }

    /**
     * Looks up header views; settLay is hidden here and never shown again in this class.
     */
    private fun initTopViews(headerView: View) {
        coverImg = headerView.findViewById(R.id.user_cover_bg)
        backImg = headerView.findViewById(R.id.user_info_back)
        settLay = headerView.findViewById(R.id.user_setting_lay)
        settLay.visibility = View.GONE
        avatar = headerView.findViewById(R.id.user_info_avatar)
        sexImg = headerView.findViewById(R.id.user_info_sex_img)
        name = headerView.findViewById(R.id.user_info_name)
        teacherCertify = headerView.findViewById(R.id.teacher_certify_layout)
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

    /**
     * Fills the header on every successful load, branching on userType. Most views get their
     * visibility set in both directions, so a reload does not keep stale state, and click
     * listeners are reassigned each time.
     */
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    private fun bindUserInfo(userInfo: UserInfoGson) {
        // An empty or null nickname falls back to fixed title and name text.
        if (userInfo.userNickName.isNullOrEmpty()) {
            titleBar.setTitleText("个人信息")
            name.text = "无备注"
        } else {
            titleBar.setTitleText(userInfo.userNickName)
            name.text = userInfo.userNickName
        }
        // A null cover path becomes an empty string before the URL is built, so the
        // common_img_user_bg placeholder passed to GlideUtil shows instead.
        GlideUtil.glide(this, R.mipmap.common_img_user_bg, coverImg, BaseParams.getHttpImgUrl(userInfo.converImg ?: ""))
        coverImg.setOnClickListener {
            // Full-screen preview only when a real cover path exists; the avatar below follows the
            // same rule.
            if (!userInfo.converImg.isNullOrEmpty()) {
                ScanImageUtil.showSingleImage(this@UserDetailActivity, coverImg, BaseParams.getHttpImgUrl(userInfo.converImg))
            }
        }
        GlideUtil.glide(this, avatar, BaseParams.getHttpImgUrl(userInfo.userHeadImg ?: ""))

        avatar.setOnClickListener {
            if (!userInfo.userHeadImg.isNullOrEmpty()) {
                ScanImageUtil.showSingleImage(this@UserDetailActivity, avatar, BaseParams.getHttpImgUrl(userInfo.userHeadImg))
            }
        }
        if (userInfo.userBrief.isNullOrEmpty()) {
            userIntroduce.setCloseText("暂无简介")
        } else {
            userIntroduce.setCloseText(userInfo.userBrief)
            // The toggle listener is attached only when there is brief text to expand.
            userIntroduce.setOnClickListener {
                // Taps are ignored while the view reports tagStatus false.
                if (!userIntroduce.tagStatus) {
                    return@setOnClickListener
                }
                // mMaxLines 4 means collapsed: expand to unlimited lines; otherwise collapse back
                // to 4 with the closing text.
                if (userIntroduce.mMaxLines == 4) {
                    userIntroduce.maxLines = Int.MAX_VALUE
                    userIntroduce.setExpandText(userInfo.userBrief)
                } else {
                    userIntroduce.maxLines = 4
                    userIntroduce.setCloseText(userInfo.userBrief)
                }
            }
        }

        // One shared image list for both certificate rows: license images first, then
        // qualification images, each split on commas.
        val ivList = ArrayList<String>()
        if (userInfo.userType == EnumParams.UserType.ORG.type) {
            if (!userInfo.orgBusLicense.isNullOrEmpty()) {
                certifyFirstLay.visibility = View.VISIBLE
                certifyFirstType.text = "营业执照"
                ivList.addAll(userInfo.orgBusLicense.split(","))
            } else {
                certifyFirstLay.visibility = View.GONE
            }
            if (!userInfo.eduCard.isNullOrEmpty()) {
                certifySecondLay.visibility = View.VISIBLE
                certifySecondType.text = "资质证书"
                ivList.addAll(userInfo.eduCard.split(","))
            } else {
                certifySecondLay.visibility = View.GONE
            }
            // The license row always opens at index 0, the start of the license images.
            certifyFirstLay.setOnClickListener {
                showImagePopup(0, ivList)
            }
            // The qualification row opens right after the license images, e.g. orgBusLicense "a,b"
            // and eduCard "c" give [a, b, c] and a start index of 2; with no license it starts at
            // 0.
            certifySecondLay.setOnClickListener {
                if (userInfo.orgBusLicense.isNullOrEmpty()) {
                    showImagePopup(0, ivList)
                } else {
                    showImagePopup(userInfo.orgBusLicense.split(",").size, ivList)
                }
            }
            userIntroduceType.text = "简介"
        } else if (userInfo.userType == EnumParams.UserType.TEACHER.type) {
            // Teachers show only the first certificate row with a fixed label; no images or click
            // listener are set for it in this method.
            certifyFirstLay.visibility = View.VISIBLE
            certifyFirstType.text = "学历证书"
            certifySecondLay.visibility = View.GONE
            userIntroduceType.text = "个人简介"
        } else {
            certifyFirstLay.visibility = View.GONE
            certifySecondLay.visibility = View.GONE
            userIntroduceType.text = "说一说"
        }
        // Second split on type: organizations get real name, address and phone, while everyone
        // else gets a sex icon.
        if (userInfo.userType == EnumParams.UserType.ORG.type) {
            sexImg.visibility = View.GONE
            //已经实名认证过
            if (userInfo.realName.isNullOrEmpty()) {
                certifyLay.visibility = View.GONE
            } else {
                certifyLay.visibility = View.VISIBLE
                certifyName.text = userInfo.realName
            }
            locationLay.visibility = View.VISIBLE
            // A null orgAddr shows fallback text; an empty string is shown as is.
            address.text = userInfo.orgAddr ?: "当前未定位"
            if (!userInfo.orgTel.isNullOrEmpty()) {
                telPhone.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps its layout space, and disabling it blocks clicks as well.
                telPhone.visibility = View.INVISIBLE
                telPhone.isEnabled = false
            }
        } else {
            certifyLay.visibility = View.GONE
            locationLay.visibility = View.GONE
            sexImg.visibility = View.VISIBLE
            // Any userSex value other than BOY, including unknown ones, gets the girl icon.
            if (userInfo.userSex == EnumParams.UserSexType.BOY.type) {
                sexImg.setImageResource(R.mipmap.common_icon_user_boy_new)
            } else {
                sexImg.setImageResource(R.mipmap.common_icon_user_girl_new)
            }
        }
        // The credit row needs both an ORG or TEACHER type and a nonzero showCredit; the score is
        // formatted to one decimal place by StringUtil.
        if ((userInfo.userType == EnumParams.UserType.ORG.type || userInfo.userType == EnumParams.UserType.TEACHER.type) && userInfo.showCredit != 0) {
            userScoreLay.visibility = View.VISIBLE
            userScore.text = StringUtil.oneDecimalPoint(userInfo.userCredit)
        } else {
            userScoreLay.visibility = View.GONE
        }
        if (userInfo.userType == EnumParams.UserType.TEACHER.type) {
            teacherCertify.visibility = View.VISIBLE
        } else {
            teacherCertify.visibility = View.GONE
        }

        // A null list, an empty list or a list of only empty strings all hide the tag row; e.g.
        // ["", "art"] filters to ["art"], which is shown.
        userInfo.userMarks?.run {
            if (!isNullOrEmpty()) {
                val tagList = filter {
                    !it.isNullOrEmpty()
                }
                if (tagList.isNotEmpty()) {
                    userTagLay.visibility = View.VISIBLE
                    TagFlowUtil.initFlowLayout(this@UserDetailActivity, userTagFlow, tagList)
                } else {
                    userTagLay.visibility = View.GONE
                }
            } else {
                userTagLay.visibility = View.GONE
            }
        } ?: run {
            userTagLay.visibility = View.GONE
        }

    }

    /**
     * Opens the certificate viewer at position within ivList, with dragging disabled and the popup
     * kept after dismiss rather than destroyed.
     */
    private fun showImagePopup(position: Int, ivList: MutableList<String>) {
        XPopup.Builder(this).run {
            enableDrag(false)
            isDestroyOnDismiss(false)
            setPopupCallback(null)
            asCustom(ImageViewPopup(this@UserDetailActivity, position, ivList)).show()
        }

    }

    /**
     * Application count only for organizations; fans, following and activity counts for everyone,
     * each formatted by getFixedNum.
     */
    private fun bindUserStats(user: UserInfoGson) {
        if (user.userType == EnumParams.UserType.ORG.type) {
            applyLay.visibility = View.VISIBLE
            tabFirstNum.text = StringUtil.getFixedNum(user.userApply)
        } else {
            applyLay.visibility = View.GONE
        }
        tabTwoNum.text = StringUtil.getFixedNum(user.userFans)
        tabThreeNum.text = StringUtil.getFixedNum(user.userFocus)
        tabFourNum.text = StringUtil.getFixedNum(user.userActive)
    }

    /**
     * The hasObservers guard keeps repeated calls from mulRefresh from stacking observers, so each
     * result is handled once. A null from getOrNull, failure included, shows DATA_ERROR.
     */
    private fun requestUserInfo() {
        if (!viewModel.userLiveData.hasObservers()) viewModel.userLiveData.observe(this, Observer {
            val result = it.getOrNull()
            if (result != null) {
                // The status bar style changes only once content is available.
                StatusBarUtil.setNoStatusBar(this, true)
                mulLayout.showStatus(EnumStatus.HIDE)
                userInfo = result
                setupContent(result)
            } else {
                mulLayout.showStatus(EnumStatus.DATA_ERROR)
            }
        })
        // userId is sent as text, so the default -1 becomes "-1".
        viewModel.refreshUserInfo(userId.toString())
    }

    /**
     * Binds attention and stats first, then the header, then builds tabs whose titles and
     * fragments must line up by index. ORG gets 4 of each (intro, two video pages, courses),
     * TEACHER gets 3 (two video pages, courses), and any other type gets 3 (two video pages, log).
     */
    private fun setupContent(userInfo: UserInfoGson) {
        observeAttention(userInfo)
        bindUserInfo(userInfo)
        val tabTitle = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        userInfo.run {
            when {
                userType == EnumParams.UserType.ORG.type -> {
                    tabTitle.add("企业介绍")
                    tabTitle.add("动态")
                    tabTitle.add("作品集")
                    tabTitle.add("课程")
                    fragments.add(OrgIntroduceFragment(false, userId))
                    addVideoFragments(fragments)
                    fragments.add(UserCourseFragment(userId))
                }
                userType == EnumParams.UserType.TEACHER.type -> {
                    tabTitle.add("动态")
                    tabTitle.add("作品集")
                    tabTitle.add("课程")
                    addVideoFragments(fragments)
                    fragments.add(UserCourseFragment(userId))
                }
                else -> {
                    tabTitle.add("动态")
                    tabTitle.add("作品集")
                    tabTitle.add("日志")
                    addVideoFragments(fragments)
                    fragments.add(ChildLogFragment(userId.toString()))
                }
            }
        }
        val vpAdapter = VPStateAdapter(supportFragmentManager, fragments)
        // Keeps every page alive, e.g. 4 fragments give a limit of 5, so switching tabs never
        // destroys a page.
        viewPager.offscreenPageLimit = fragments.size + 1
        viewPager.adapter = vpAdapter
        tabLayout.setViewPager(viewPager, tabTitle.toTypedArray())

    }

    /**
     * Adds two video pages for the same user that differ only in the second argument, 0 then 1;
     * they fill the two consecutive tab slots after any intro page.
     */
    private fun addVideoFragments(fragments: ArrayList<Fragment>) {
        fragments.add(OtherUserVideoFragment(userId, 0))
        fragments.add(OtherUserVideoFragment(userId, 1))
    }

    /**
     * Local follow state flips only when attentionLiveData reports true, not on tap. That flip
     * mutates the shared userInfo, swaps the icon and posts an attention event with the updated
     * object.
     */
    private fun observeAttention(userInfo: UserInfoGson) {
        viewModel.attentionLiveData.observe(this, Observer {
            val result = it.getOrNull()
            if (result == true) {
                if (userInfo.isFocus == 0) {
                    userInfo.isFocus = 1
                    attentionImg.setImageResource(R.mipmap.common_icon_user_attention_success)
                } else {
                    userInfo.isFocus = 0
                    attentionImg.setImageResource(R.mipmap.common_icon_user_attention)
                }
                UserVideoEvent.postAttentionEvent(userInfo)
            }
        })
        // Initial icon: any nonzero isFocus counts as followed.
        if (userInfo.isFocus == 0) {
            attentionImg.setImageResource(R.mipmap.common_icon_user_attention)
        } else {
            attentionImg.setImageResource(R.mipmap.common_icon_user_attention_success)
        }
        attentionImg.setOnClickListener {
            // The press animation plays before the login check, even for logged-out users; the
            // request asks for the opposite of the current isFocus, 1 to follow and 0 to unfollow.
            AnimationUtil.scaleAnimation(attentionImg, 0.95f)
            LoginManager.checkLogin {
                if (userInfo.isFocus == 0) {
                    viewModel.refreshAttention(1, userId)
                } else {
                    viewModel.refreshAttention(0, userId)
                }
            }

        }
        // Stats are bound from here, so bindUserStats runs once per call of this method.
        bindUserStats(userInfo)
    }

}
