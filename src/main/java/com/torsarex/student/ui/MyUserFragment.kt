/*
 * Shows the signed-in user's own profile page: header, counters, certificates, tags and a tabbed
 * content area, with layout that depends on whether the user is an organisation, a teacher or
 * neither. initView looks up every view inside an include that belongs to the hosting activity,
 * and initData then binds the cached user at once. initData uses those views, so initView must run
 * first. Each time the fragment becomes visible, or resumes while visible, loadUserInfo binds the
 * cache again and asks UserInfoViewModel for fresh data. A successful result is merged into
 * CacheRepository and bound once more. Navigation clicks go through onMultiClick, while the
 * introduction text has its own listener and expand callback, which share the introExpanded and
 * introToggling flags.
 */
package com.torsarex.student.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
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
import com.torsarex.common.EnumParams.UserSexType
import com.torsarex.common.EnumParams.UserType
import com.torsarex.common.LoginManager
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.model.UserInfo
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.userfragment.ChildLogFragment
import com.torsarex.common.ui.base.userfragment.MyUserVideoFragment
import com.torsarex.common.ui.base.userfragment.OrgIntroduceFragment
import com.torsarex.common.ui.base.userfragment.UserCourseFragment
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.PhoneUtil
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TagFlowUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.NoSwipeAniViewPager
import com.torsarex.common.widget.expand.ExpandTextView
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.torsarex.common.widget.popup.ImageViewPopup
import com.torsarex.student.R
import com.torsarex.student.ui.order.OrderManagerActivity
import com.makeramen.roundedimageview.RoundedImageView
import app.ui.user.tab.BlankFragment
import com.lxj.xpopup.XPopup

class MyUserFragment : BaseUIFragment() {
    /**
     * Holds the value from the last onVisibleChange call. onResume reloads only while it is true,
     * so returning to the activity while this page is hidden does not start a fetch.
     */
    private var visible = false
    private lateinit var titleBar: BaseTitleBar
    private lateinit var coverImg: AppCompatImageView
    private lateinit var backImg: ImageView
    private lateinit var settLay: LinearLayout
    private lateinit var orderImg: AppCompatImageView
    private lateinit var settingImg: AppCompatImageView
    private lateinit var avatar: RoundedImageView
    private lateinit var name: TextView
    private lateinit var teacherCertify: RelativeLayout
    private lateinit var sexImg: ImageView
    private lateinit var attentionImg: ImageView
    private lateinit var certifyFirstLay: LinearLayout
    private lateinit var certifyFirstType: TextView
    private lateinit var certifySecondLay: LinearLayout
    private lateinit var certifySecondType: TextView
    private lateinit var userTagFlow: TagFlowLayout
    private lateinit var userTagLay: RelativeLayout
    private lateinit var applyLay: RelativeLayout
    private lateinit var tabFirstNum: TextView
    private lateinit var tabTwoNum: TextView
    private lateinit var tabThreeNum: TextView
    private lateinit var tabFourNum: TextView
    private lateinit var userScoreLay: LinearLayout
    private lateinit var userScore: TextView
    private lateinit var userIntroduceType: TextView
    private lateinit var userIntroduce: ExpandTextView
    /**
     * The last flag reported by the ExpandTextView callback. While it is true, bindUserInfo limits
     * the brief to three lines with setCloseText; otherwise it shows every line with
     * setExpandText. A rebind after a refresh therefore keeps the state the user chose. It starts
     * true, so the first bind uses the three-line form.
     */
    private var introExpanded = true
    /**
     * Set by the expand callback and cleared by the next click on userIntroduce. This stops the
     * tap that toggled the text from also opening the editor.
     */
    private var introToggling = false
    private lateinit var certifyLay: RelativeLayout
    private lateinit var certifyName: TextView
    private lateinit var locationLay: LinearLayout
    private lateinit var address: AppCompatTextView
    private lateinit var telPhone: AppCompatImageView
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: NoSwipeAniViewPager
    private lateinit var titleBarOrder: AppCompatImageView
    private lateinit var titleBarSetting: AppCompatImageView

    override fun getLayoutId(): Int {
        return R.layout.student_fragment_user
    }

    /**
     * Binds from the cache straight away, so the header is filled before any network response
     * arrives.
     */
    override fun initData() {
        super.initData()
        titleBar.setTitleText("个人中心")
        bindUserInfo(cachedUser())
    }

    /**
     * Looks up only the views inside the header subtree. It must run before configureHeaderViews
     * or any binding touches these fields.
     */
    private fun initHeaderView(view: View) {
        coverImg = view.findViewById(R.id.user_cover_bg)
        backImg = view.findViewById(R.id.user_info_back)
        settLay = view.findViewById(R.id.user_setting_lay)
        orderImg = view.findViewById(R.id.user_order_img)
        settingImg = view.findViewById(R.id.user_setting_img)
        avatar = view.findViewById(R.id.user_info_avatar)
        sexImg = view.findViewById(R.id.user_info_sex_img)
        name = view.findViewById(R.id.user_info_name)
        teacherCertify = view.findViewById(R.id.teacher_certify_layout)
        attentionImg = view.findViewById(R.id.user_attention_img)
        certifyFirstLay = view.findViewById(R.id.certify_lay_first)
        certifyFirstType = view.findViewById(R.id.certify_first_type)
        certifySecondLay = view.findViewById(R.id.certify_lay_second)
        certifySecondType = view.findViewById(R.id.certify_second_type)
        userScoreLay = view.findViewById(R.id.user_score_layout)
        userScore = view.findViewById(R.id.user_info_score)
        userTagFlow = view.findViewById(R.id.user_info_tag)
        userTagLay = view.findViewById(R.id.user_tag_lay)
    }

    override fun initView() {
        super.initView()
        // The views come from an include in the hosting activity, not from this fragment's own
        // layout. activity!! throws if the fragment is not attached when this runs.
        val userInfoLayout = activity!!.findViewById<View>(R.id.student_user_info_include)
        val coordinatorLayout = userInfoLayout.findViewById<CoordinatorLayout>(R.id.coordinator)
        titleBar = userInfoLayout.findViewById(R.id.user_info_title_bar)

        val headerView = userInfoLayout.findViewById<View>(R.id.header_layout)
        initHeaderView(headerView)

        applyLay = userInfoLayout.findViewById(R.id.user_apply_lay)
        tabFirstNum = userInfoLayout.findViewById(R.id.tab_first_num)
        tabTwoNum = userInfoLayout.findViewById(R.id.tab_two_num)
        tabThreeNum = userInfoLayout.findViewById(R.id.tab_three_num)
        tabFourNum = userInfoLayout.findViewById(R.id.tab_four_num)
        userIntroduce = userInfoLayout.findViewById(R.id.user_info_introduce)
        userIntroduceType = userInfoLayout.findViewById(R.id.user_info_introduce_type)
        certifyLay = userInfoLayout.findViewById(R.id.user_certify_lay)
        certifyName = userInfoLayout.findViewById(R.id.user_really_name)
        locationLay = userInfoLayout.findViewById(R.id.location_lay)
        address = userInfoLayout.findViewById(R.id.user_info_location)
        telPhone = userInfoLayout.findViewById(R.id.user_info_tel)
        tabLayout = userInfoLayout.findViewById(R.id.user_info_tab)
        viewPager = userInfoLayout.findViewById(R.id.user_info_vp)
        titleBarOrder = userInfoLayout.findViewById(R.id.user_info_order_img)
        titleBarSetting = userInfoLayout.findViewById(R.id.user_info_setting_img)

        // The fragment itself is the listener. onMultiClick compares the clicked view with these
        // fields by reference, so both the title-bar icons and the header icons lead to the same
        // screens.
        titleBarOrder.setOnClickListener(this)
        titleBarSetting.setOnClickListener(this)
        orderImg.setOnClickListener(this)
        settingImg.setOnClickListener(this)
        avatar.setOnClickListener(this)
        userIntroduce.setOnClickListener(this)
        userScoreLay.setOnClickListener(this)
        telPhone.setOnClickListener(this)

        configureHeaderViews()

        // Runs when the text view reports a toggle. It records the new state and marks the toggle,
        // so the click listener below skips its next event. It then re-applies the brief read from
        // CacheRepository, not from the last bound object.
        userIntroduce.setCallBack(object : ExpandTextView.ExpandListener {
            override fun callBack(isExpanded: Boolean) {
                LogUtil.d("-------------------------展开")
                introExpanded = isExpanded
                introToggling = true
                if (isExpanded) {
                    // Three lines with the close-style text when isExpanded is true; unlimited
                    // lines with the expand-style text otherwise. bindUserInfo makes the same
                    // mapping from introExpanded.
                    userIntroduce.maxLines = 3
                    userIntroduce.setCloseText(CacheRepository.userInfo.userBrief)
                } else {
                    userIntroduce.maxLines = Int.MAX_VALUE
                    userIntroduce.setExpandText(CacheRepository.userInfo.userBrief)
                }
            }
        })

        // This replaces the listener set above. A plain tap plays a scale animation, requires
        // login and opens EditMarkActivity with the cached brief under "key user mark".
        userIntroduce.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A click right after an expand/collapse toggle is swallowed
                if (introToggling) {
                    introToggling = false
                    return
                }
                AnimationUtil.scaleAnimation(userIntroduce, 0.95f)
                LoginManager.checkLogin {
                    val bundle = Bundle()
                    bundle.putString("key user mark", CacheRepository.userInfo.userBrief)
                    val intent = Intent(context, EditMarkActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Settings opens without a login check. Every other destination is wrapped in
     * LoginManager.checkLogin.
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v) {
            settingImg, titleBarSetting -> {
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
            orderImg, titleBarOrder -> {
                LoginManager.checkLogin {
                    startActivity(Intent(context, OrderManagerActivity::class.java))
                }
            }
            avatar -> {
                LoginManager.checkLogin {
                    startActivity(Intent(context, MyUserInfoActivity::class.java))
                }
            }
            userScoreLay -> {
                LoginManager.checkLogin {
                    // The route and extra key depend on the user type. For any other type nothing
                    // opens, and bindUserInfo hides this layout for those users anyway.
                    if (CacheRepository.userInfo.userType == UserType.ORG.type) {
                        openActivity("/home/OrgCreditActivity") {
                            withInt("key org id", CacheRepository.userInfo.id)
                        }
                    } else if (CacheRepository.userInfo.userType == UserType.TEACHER.type) {
                        openActivity("/home/TeacherCreditActivity") {
                            withInt("key teacher id", CacheRepository.userInfo.id)
                        }
                    }
                }
            }
            telPhone -> {
                // Reads the phone number from the cache at click time. When the number is missing,
                // bindUserInfo also makes the icon invisible and disabled, and the check here
                // covers a null or empty value.
                val orgTelNum = CacheRepository.userInfo.orgTel
                if (!orgTelNum.isNullOrEmpty()) {
                    PhoneUtil.showTelPopup(context!!, orgTelNum)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (visible) {
            loadUserInfo()
        }
    }

    /**
     * The pager is built only on the first visible call, when it has no adapter yet. Its tabs
     * therefore follow the user type cached at that moment, even if a later refresh changes the
     * type. Each visible call then adjusts the status bar and reloads the user.
     */
    override fun onVisibleChange(visible: Boolean) {
        super.onVisibleChange(visible)
        this.visible = visible
        if (visible) {
            if (viewPager.adapter == null) {
                setupViewPager(cachedUser())
            }
            StatusBarUtil.setNoStatusBar(activity, true)
            loadUserInfo()
        }
    }

    /**
     * Adds two MyUserVideoFragment pages, with arguments 0 and 1. In every branch of
     * setupViewPager these match the "动态" and "作品集" titles.
     */
    private fun addVideoFragments(fragments: MutableList<Fragment>) {
        fragments.add(MyUserVideoFragment(0))
        fragments.add(MyUserVideoFragment(1))
    }

    /**
     * position is the index of the first image shown in the popup. The list is passed as is, and
     * the certificate listeners rely on its licence-then-certificate order.
     */
    private fun showImagePopup(position: Int, images: MutableList<String>) {
        val builder = XPopup.Builder(context)
        builder.enableDrag(false)
        builder.isDestroyOnDismiss(false)
        val popup = ImageViewPopup(context!!, position, images)
        builder.asCustom(popup)
        popup.show()
    }

    /**
     * Sets the header up for the user's own page: the back and follow controls are hidden, and the
     * settings/order icons are shown.
     */
    private fun configureHeaderViews() {
        backImg.visibility = View.GONE
        titleBar.setBackINVISIBLE()
        attentionImg.visibility = View.GONE
        settLay.visibility = View.VISIBLE
    }

    /**
     * The apply counter appears only for organisations. Fans, follows and activity counts are
     * formatted through StringUtil.getFixedNum for every user type.
     */
    private fun updateStats(userInfo: UserInfoGson) {
        if (userInfo.userType == UserType.ORG.type) {
            applyLay.visibility = View.VISIBLE
            tabFirstNum.text = StringUtil.getFixedNum(userInfo.userApply)
        } else {
            applyLay.visibility = View.GONE
        }
        tabTwoNum.text = StringUtil.getFixedNum(userInfo.userFans)
        tabThreeNum.text = StringUtil.getFixedNum(userInfo.userFocus)
        tabFourNum.text = StringUtil.getFixedNum(userInfo.userActive)
    }

    /*初始化viewPager*/
    private fun setupViewPager(userInfo: UserInfoGson) {
        // Titles and fragments are filled in parallel and must stay the same length and order.
        // That gives 5 for an organisation (intro, two video pages, course, blank), 4 for a
        // teacher and 4 for anyone else.
        val tabTitles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        when (userInfo.userType) {
            UserType.ORG.type -> {
                tabTitles.add("企业介绍")
                tabTitles.add("动态")
                tabTitles.add("作品集")
                tabTitles.add("课程")
                tabTitles.add("收藏")
                fragments.add(OrgIntroduceFragment(true, userInfo.id))
                addVideoFragments(fragments)
                fragments.add(UserCourseFragment(userInfo.id))
                fragments.add(BlankFragment())
            }
            UserType.TEACHER.type -> {
                tabTitles.add("动态")
                tabTitles.add("作品集")
                tabTitles.add("课程")
                tabTitles.add("收藏")
                addVideoFragments(fragments)
                fragments.add(UserCourseFragment(userInfo.id))
                fragments.add(BlankFragment())
            }
            else -> {
                tabTitles.add("动态")
                tabTitles.add("作品集")
                tabTitles.add("日志")
                tabTitles.add("收藏")
                addVideoFragments(fragments)
                // This branch passes CacheRepository.userId, while the other branches use
                // userInfo.id from the argument.
                fragments.add(ChildLogFragment(CacheRepository.userId))
                fragments.add(BlankFragment())
            }
        }

        val vpStateAdapter = VPStateAdapter(childFragmentManager, fragments)
        // The limit is one more than the page count; for example, 5 organisation tabs give 6. This
        // keeps every page within the retained range rather than recreating pages on tab switches.
        viewPager.offscreenPageLimit = fragments.size + 1
        viewPager.adapter = vpStateAdapter
        tabLayout.setViewPager(viewPager, tabTitles.toTypedArray())
    }

    /** The cache holds a UserInfo; this screen binds a UserInfoGson, so the shared fields are carried over. */
    private fun cachedUser(): UserInfoGson =
        GsonUtil.toObject(GsonUtil.toJson(CacheRepository.userInfo), UserInfoGson::class.java)

    /**
     * Scoped to this fragment and created lazily on the first loadUserInfo call. Every later call
     * reuses the same LiveData.
     */
    private val userInfoViewModel by lazy {
        ViewModelProvider(this).get(UserInfoViewModel::class.java)
    }

    /**
     * Binds the cache first so the screen is never empty, then requests a refresh for the cached
     * id as a string. The observer is registered only once, because this runs on every resume and
     * visible change and would otherwise stack duplicate observers.
     */
    private fun loadUserInfo() {
        val userInfo = cachedUser()
        bindUserInfo(userInfo)
        if (!userInfoViewModel.userLiveData.hasObservers()) {
            userInfoViewModel.userLiveData.observe(this, Observer {
                // getOrNull is null on failure. A failed refresh leaves the screen and cache as
                // they were.
                val userSuccess = it.getOrNull()
                if (userSuccess != null) {
                    // The refreshed object is converted to UserInfo through a JSON round trip.
                    // token, userNum and userAccount are then copied from the previous cache entry
                    // so they are kept, and orgBean is taken from orgInfoVo. The cache is written
                    // before binding, so the expand callback and click handlers read the new
                    // values.
                    CacheRepository.cacheUserInfo(GsonUtil.toObject(GsonUtil.toJson(userSuccess), UserInfo::class.java).apply {
                        val old = CacheRepository.userInfo
                        token = old.token; userNum = old.userNum; userAccount = old.userAccount; orgBean = userSuccess.orgInfoVo
                    })
                    bindUserInfo(userSuccess)
                }
            })
        }
        userInfoViewModel.refreshUserInfo(userInfo.id.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(userInfo: UserInfoGson) {
        name.text = userInfo.userNickName
        GlideUtil.glide(coverImg, R.mipmap.common_img_user_bg, coverImg, BaseParams.getHttpImgUrl(userInfo.converImg.orEmpty()))
        // The listener captures this bind's userInfo, and each bind replaces it. A tap on the
        // cover with no image URL does nothing.
        coverImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!userInfo.converImg.isNullOrEmpty()) {
                    ScanImageUtil.showSingleImage(context!!, coverImg, BaseParams.getHttpImgUrl(userInfo.converImg.orEmpty()))
                }
            }
        })
        GlideUtil.glide(avatar, R.mipmap.common_icon_logo_square, avatar, BaseParams.getHttpImgUrl(userInfo.userHeadImg.orEmpty()))
        if (userInfo.userBrief.isNullOrEmpty()) {
            userIntroduce.setCloseText("暂无简介")
        } else {
            if (introExpanded) {
                // The width is the screen width minus 65dp. It is passed to the text view before
                // the three-line text is set, and only on that path.
                val dpWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(65f)
                userIntroduce.initWidth(dpWidth)
                userIntroduce.maxLines = 3
                userIntroduce.setCloseText(userInfo.userBrief)
            } else {
                userIntroduce.maxLines = Int.MAX_VALUE
                userIntroduce.setExpandText(userInfo.userBrief)
            }
        }
        // Licence images come first, then certificate images, each split on commas. For example,
        // licence "a,b" and certificate "c" give [a, b, c].
        val imgList = mutableListOf<String>()
        if (userInfo.userType == UserType.ORG.type) {
            val busLicense = userInfo.orgBusLicense
            if (!busLicense.isNullOrEmpty()) {
                certifyFirstLay.visibility = View.VISIBLE
                certifyFirstType.text = "营业执照"
                imgList.addAll(busLicense.split(","))
            } else {
                certifyFirstLay.visibility = View.GONE
            }
            val eduCard = userInfo.eduCard
            if (!eduCard.isNullOrEmpty()) {
                certifySecondLay.visibility = View.VISIBLE
                certifySecondType.text = "资质证书"
                imgList.addAll(eduCard.split(","))
            } else {
                certifySecondLay.visibility = View.GONE
            }
            certifyFirstLay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showImagePopup(0, imgList)
                }
            })
            certifySecondLay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The certificate images follow the licence images in the list
                    if (userInfo.orgBusLicense.isNullOrEmpty()) {
                        showImagePopup(0, imgList)
                    } else {
                        // With licence "a,b" the split size is 2, so the popup opens at the first
                        // certificate image, "c".
                        showImagePopup(userInfo.orgBusLicense.orEmpty().split(",").size, imgList)
                    }
                }
            })
            userIntroduceType.text = "简介"
        } else if (userInfo.userType == UserType.TEACHER.type) {
            // For a teacher the first certificate row is shown with its label only. No images are
            // added here, and this branch sets no new click listener.
            certifyFirstLay.visibility = View.VISIBLE
            certifyFirstType.text = "学历证书"
            certifySecondLay.visibility = View.GONE
            userIntroduceType.text = "个人简介"
        } else {
            certifyFirstLay.visibility = View.GONE
            certifySecondLay.visibility = View.GONE
            userIntroduceType.text = "说一说"
        }

        if (userInfo.userType == UserType.ORG.type) {
            sexImg.visibility = View.GONE
            if (userInfo.realName.isNullOrEmpty()) {
                certifyLay.visibility = View.GONE
            } else {
                certifyLay.visibility = View.VISIBLE
                certifyName.text = userInfo.realName
            }
            applyLay.visibility = View.VISIBLE
            locationLay.visibility = View.VISIBLE
            // A null address shows the placeholder text, but an empty string is shown as empty.
            address.text = userInfo.orgAddr ?: "当前未定位"
            if (!userInfo.orgTel.isNullOrEmpty()) {
                telPhone.visibility = View.VISIBLE
                telPhone.isEnabled = true
            } else {
                // INVISIBLE keeps the icon's space in the layout, and disabling it also blocks
                // clicks.
                telPhone.visibility = View.INVISIBLE
                telPhone.isEnabled = false
            }
        } else {
            certifyLay.visibility = View.GONE
            locationLay.visibility = View.GONE
            sexImg.visibility = View.VISIBLE
            // Any value other than the BOY type, including an unset one, shows the girl icon.
            if (userInfo.userSex == UserSexType.BOY.type) {
                sexImg.setImageResource(R.mipmap.common_icon_user_boy_new)
            } else {
                sexImg.setImageResource(R.mipmap.common_icon_user_girl_new)
            }
        }
        // The credit score is shown to one decimal place for organisations and teachers only,
        // which matches the two types onMultiClick can open a credit screen for.
        if (userInfo.userType == UserType.ORG.type || userInfo.userType == UserType.TEACHER.type) {
            userScoreLay.visibility = View.VISIBLE
            userScore.text = StringUtil.oneDecimalPoint(userInfo.userCredit)
        } else {
            userScoreLay.visibility = View.GONE
        }
        if (userInfo.userType == UserType.TEACHER.type) {
            teacherCertify.visibility = View.VISIBLE
        } else {
            teacherCertify.visibility = View.GONE
        }
        if (!userInfo.userMarks.isNullOrEmpty()) {
            // Null entries and empty strings are dropped before display. For example, ["a", "",
            // null] becomes ["a"]. If nothing remains, the tag row is hidden as if there were no
            // marks.
            val listData = userInfo.userMarks.orEmpty().filterNotNull().filterNot { it.isEmpty() }
            if (listData.isNotEmpty()) {
                userTagLay.visibility = View.VISIBLE
                TagFlowUtil.initFlowLayout(context!!, userTagFlow, listData)
            } else {
                userTagLay.visibility = View.GONE
            }
        } else {
            userTagLay.visibility = View.GONE
        }
        // Runs last and sets applyLay visibility again. For organisations this repeats the earlier
        // VISIBLE, and for other users it is the only place the layout is hidden.
        updateStats(userInfo)
    }

    /**
     * Adds nothing beyond the base class; the view fields are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
