/*
 * Shows a teacher's profile screen: the cached user's avatar, nickname, brief, sex icon and four
 * counters, plus two tabbed child lists and buttons that open other screens. On setup, initData
 * draws from CacheRepository through initUser and starts observing the view model. Whenever the
 * fragment becomes visible or resumes, resetUserInfo asks the view model to reload the user. Each
 * loaded result is merged into the cached UserInfo by updateUser, saved, and redrawn through
 * initUser. navigationData is filled in initView and written by index in initUser, so initView
 * must run before initData.
 */
package com.torsarex.student.ui.teacher

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.adapter.UserNavigationAdapter
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.model.UserInfo
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.tablayout.listener.OnTabSelectListener
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.ui.base.viewmodel.UserFragmentViewModel
import com.torsarex.common.util.LogUtil
import com.torsarex.common.LoginManager
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.NoSwipeAniViewPager
import com.torsarex.student.R
import com.torsarex.student.ui.ChildDynamicFragment
import com.torsarex.student.ui.EditMarkActivity
import com.torsarex.student.ui.SettingActivity
import com.torsarex.student.ui.UserInfoActivity
import com.torsarex.student.ui.order.OrderManagerActivity
import com.makeramen.roundedimageview.RoundedImageView

class TeacherFragment : BaseUIFragment() {

    /**
     * Holds exactly four counter entries, filled by initView; initUser writes them by index 0 to
     * 3, so their order here fixes which user count each one shows.
     */
    private val navigationData: MutableList<UserNavigationAdapter.Navigation> = ArrayList()
    /**
     * Last value passed to onVisibleChange. resetUserInfo checks it, so an onResume while the
     * fragment is hidden triggers no reload.
     */
    private var visible = false
    private lateinit var fragments: MutableList<Fragment>
    private lateinit var typeTitles: MutableList<String>
    override fun getLayoutId(): Int {
        return R.layout.teacher_fragment_teacher
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<ImageView>(R.id.teacher_user_mark_img).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.teacher_setting).setOnClickListener(this)
        requireView().findViewById<RoundedImageView>(R.id.teacher_avatar).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.teacher_float_edt_img).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.teacher_order_manager_img).setOnClickListener(this)
        // Each count starts as "0" until initUser overwrites it. The add order must stay
        // fans-icon, review-icon, attention-icon, work-icon to match the indexes used in initUser.
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_fans,
                "粉丝",
                "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_review,
                "评价",
                "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_attention,
                "关注",
                "0"
            )
        )
        navigationData.add(
            UserNavigationAdapter.Navigation(
                R.mipmap.common_icon_num_work,
                "作品",
                "0"
            )
        )
    }

    override fun initData() {
        super.initData()
        // Runs before the adapter is attached below, so the notifyDataSetChanged inside initUser
        // finds no adapter and does nothing. The new adapter then reads the counts already written
        // into navigationData.
        initUser(CacheRepository.getUserInfo())
        initViewPager()
        requireView().findViewById<RecyclerView>(R.id.teacher_navigation_recycler).layoutManager =
            GridLayoutManager(context, 4)
        val navigationAdapter = UserNavigationAdapter(navigationData)
        requireView().findViewById<RecyclerView>(R.id.teacher_navigation_recycler).adapter =
            navigationAdapter
        // A result whose getOrNull is null is dropped, so the screen keeps showing the last cached
        // values.
        userViewModel.userLiveData.observe(this, { result ->
            val user = result.getOrNull()
            if (user != null) {
                updateUser(user)
            }
        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // Stored before the refresh so resetUserInfo sees the new visibility.
        visible = isVisible
        if (isVisible) {
            StatusBarUtil.hideFakeStatusBarView(activity)
            LogUtil.d("-----------------------StudentFragment--")
            resetUserInfo()
        }
    }


    override fun onMultiClick(v: View) {
        super.onMultiClick(v)

        // Every handled tap, including settings, requires a login. Without one, the login flow
        // starts and the tap is not acted on.
        if (!CacheRepository.loginStatus()) {
            LoginManager.processLogin(this, this, requireContext(), null)
            return
        }
        when (v.id) {
            R.id.teacher_avatar -> {
                val intent = Intent(context, UserInfoActivity::class.java)
                startActivity(intent)
            }
            R.id.teacher_setting -> {
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.teacher_user_mark_img -> {
                val bundle = Bundle()
                // The current cached brief is handed to the edit screen under the key "key user
                // mark" so it can start from the existing text.
                bundle.putString("key user mark", CacheRepository.getUserInfo().userBrief)
                val intent = Intent(context, EditMarkActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.teacher_order_manager_img -> {
                val intent = Intent(context, OrderManagerActivity::class.java)
                startActivity(intent)
            }
            R.id.teacher_float_edt_img -> {
            // Unlike the other branches, this opens its screen by handing a route path to
            // openActivity instead of by class.
            openActivity("/community/ReleaseMsgActivity")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resetUserInfo()
    }

    /**
     * Maps userFans, userCommont, userFocus and userWorks onto counters 0 to 3. For example,
     * userFans = 12 makes the first counter show "12".
     */
    private fun initUser(user: UserInfo) {
        navigationData[0].num = user.userFans.toString()
        navigationData[1].num = user.userCommont.toString()
        navigationData[2].num = user.userFocus.toString()
        navigationData[3].num = user.userWorks.toString()
        requireView().findViewById<RecyclerView>(R.id.teacher_navigation_recycler).adapter?.notifyDataSetChanged()
        GlideUtil.glide(
            context,
            R.mipmap.common_icon_avatar,
            requireView().findViewById(R.id.teacher_avatar),
            BaseParams.getHttpImgUrl(user.userHeadImg)
        )
        requireView().findViewById<TextView>(R.id.teacher_name_txt).text = user.userNickName
        // A null or empty brief shows the common "no mark" string instead of blank text.
        requireView().findViewById<TextView>(R.id.fr_teacher_mark_t).text =
            if (user.userBrief.isNullOrEmpty()) getString(R.string.common_str_user_no_mark) else
                user.userBrief
        // Only userSex == 0 selects the girl icon; any other value, such as 1 or 2, shows the boy
        // icon.
        if (user.userSex == 0) {
            requireView().findViewById<AppCompatImageView>(R.id.teacher_sex_img)
                .setImageResource(R.mipmap.common_icon_sex_girl)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.teacher_sex_img)
                .setImageResource(R.mipmap.common_icon_sex_boy)
        }
    }

    /**
     * Copies the listed server fields onto the cached UserInfo object. Any field not listed keeps
     * its cached value. The merged object is then saved and the screen is redrawn from it.
     */
    private fun updateUser(userData: UserInfoGson) {
        val user = CacheRepository.getUserInfo()
        user.apply {
            id = userData.id
            userTel = userData.userTel
            userType = userData.userType
            userHeadImg = userData.userHeadImg
            userNickName = userData.userNickName
            userSex = userData.userSex
            userLevel = userData.userLevel
            userFans = userData.userFans
            userFocus = userData.userFocus
            userWorks = userData.userWorks
            userCommont = userData.userCommont
            userBrief = userData.userBrief
        }
        // Saving before redrawing means later calls to CacheRepository.getUserInfo, such as the
        // brief passed in onMultiClick, see the fresh data.
        CacheRepository.cacheUserInfo(user)
        initUser(user)
    }

    // Only refreshes while the fragment is shown and the user is logged in
    private fun resetUserInfo() {
        if (visible) {
            if (CacheRepository.loginStatus()) {
                userViewModel.refreshUser(CacheRepository.getUserId())
            }
        }
    }

    /**
     * Scoped to this fragment and created lazily on first access, which is the observe call in
     * initData.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this).get(
            UserFragmentViewModel::class.java
        )
    }

    /**
     * Builds two tabs whose titles and fragments share indexes. Each ChildDynamicFragment gets
     * type 0 or 1 and the user id read at setup time, so a later change of user id does not reach
     * these lists.
     */
    private fun initViewPager() {
        typeTitles = ArrayList()
        fragments = ArrayList()
        typeTitles.add("作品集")
        typeTitles.add("收藏")
        fragments.add(ChildDynamicFragment(0, CacheRepository.getUserId()))
        fragments.add(ChildDynamicFragment(1, CacheRepository.getUserId()))
        val adapter = VPStateAdapter(childFragmentManager, fragments)
        requireView().findViewById<NoSwipeAniViewPager>(R.id.teacher_vp).adapter = adapter
        // The tab layout is bound to the pager with the title array. Titles and fragments must
        // therefore be the same length.
        requireView().findViewById<SlidingTabLayout>(R.id.teacher_tab).setViewPager(requireView().findViewById(
            R.id.teacher_vp),
            typeTitles.toTypedArray()
        )
        requireView().findViewById<SlidingTabLayout>(R.id.teacher_tab).
            setOnTabSelectListener(object : OnTabSelectListener {
                // The floating edit button shows only on the first tab, the one built with type 0.
                // Switching to the second tab hides it.
                override fun onTabSelect(position: Int) {
                    if (position == 0) {
                        requireView().findViewById<AppCompatImageView>(R.id.teacher_float_edt_img).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<AppCompatImageView>(R.id.teacher_float_edt_img).visibility = View.GONE
                    }
                }

                // Reselecting the current tab does nothing.
                override fun onTabReselect(position: Int) {

                }

            })
    }
}
