/*
 * Builds the home screen: a location label, an ad banner, tabbed pages of hot videos and a list of
 * organisations, all filled from one response of HomeViewModel. A fetch is started by refreshHome
 * from three places: becoming visible while the list has no adapter, pull-to-refresh, and the
 * retry action of the status view. The homeLiveData observer ends the pull-to-refresh, chooses the
 * server data or the cached copy, fills each section whose list is non-null, stores the new data
 * and shows or hides the status view. A scroll listener switches the top bar between transparent
 * and white as the banner moves, and a new city chosen in AddressActivity comes back through
 * onActivityResult and starts a refresh.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.torsarex.common.logic.network.Api
import com.torsarex.common.Constant
import com.torsarex.common.adapter.VPStateAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.AdsGson
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.tablayout.SlidingTabLayout
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.BannerUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.PermissionUt
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import com.torsarex.common.widget.emptyview.MulLinearLayout
import com.torsarex.home.R
import com.torsarex.home.adapter.HomeBannerAdapter
import com.torsarex.home.adapter.MechanismAdapter
import com.torsarex.home.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeFragment : BaseUIFragment(),OnRefreshListener {
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_home
    }

    /**
     * Job of the location lookup started in initLocation. It is null until initData runs.
     */
    private var scope: Job? = null

    // 首页所需的ViewModel
    private val homeModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }

    /**
     * Wires the click targets to this fragment, gives the organisation list a vertical layout
     * manager and shows the loading state, which stays until the first homeLiveData result hides
     * it or replaces it with an empty or error view.
     */
    override fun initView() {
        super.initView()
        addScrollViewListener()
        requireView().findViewById<RelativeLayout>(R.id.home_free_course).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.home_train_school).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.home_location_txt).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.hot_search_more).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.org_more_img).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.home_new_user_layout).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.home_recycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<MulLinearLayout>(R.id.home_multiply).setMulRefreshListener(this)
        requireView().findViewById<MulLinearLayout>(R.id.home_multiply).showStatus(EnumStatus.LOADING)
        requireView().findViewById<SmartRefreshLayout>(R.id.home_refresh_lay).setOnRefreshListener(this)
    }


    override fun initData() {
        super.initData()

        initLocation()
        // This sets the label to the cached district even when that is empty; the coroutine
        // launched in initLocation runs later on the main dispatcher and overwrites it only with a
        // non-empty district.
        val loc = CacheRepository.location
        requireView().findViewById<AppCompatTextView>(R.id.home_location_txt).text =
            loc.district
        homeModel.homeLiveData.observe(this) { result ->
            requireView().findViewById<SmartRefreshLayout>(R.id.home_refresh_lay).finishRefresh()
            val resData = result.getOrNull()
            // Server data is used only when the code equals API_SUCCESS and data is non-null. A
            // null result, a failure code or a null data field all fall back to the cached
            // HomeGson, which may also be null.
            val data: HomeGson? = if (resData?.code == Api.API_SUCCESS && resData?.data != null) {
                resData.data
            } else {
                CacheRepository.getHomeData()
            }

            if (data != null) {
                initModel(data)
            }
            // This runs after rendering, so the page shown in this call comes from the cache read
            // above and not from the copy being stored here.
            resData?.data?.let {
                CacheRepository.cacheHomeData(it)
            }

            // Any data, fresh or cached, hides the status view. With none, MulEmptyUtil picks the
            // view from resData, which is null when the request itself failed.
            if (data != null) {
                requireView().findViewById<MulLinearLayout>(R.id.home_multiply)
                    .showStatus(EnumStatus.HIDE)
            } else {
                MulEmptyUtil.showStatusView(
                    requireView().findViewById<MulLinearLayout>(R.id.home_multiply), resData, false
                )
            }
        }
    }


    /**
     * Each section is built only when its list is non-null. A missing list leaves that section as
     * the last call left it, so older banner, tabs or list items stay on screen.
     */
    private fun initModel(data: HomeGson) {
        //广告
        val adsGsons = data.adsVos
        if (adsGsons != null) {
            initBanner(adsGsons)
        }
        //精品视频
        val hotVideoBeans = data.videoHotVos
        if (hotVideoBeans != null) {
            initTab(hotVideoBeans)
        }
        //机构
        val orvList = data.orgInfoVos
        if (orvList != null) {
            initList(orvList)
        }
    }

    /**
     * The adapter of home_recycler is set only by initList. While no organisation list has
     * arrived, every time the page becomes visible it fetches again. Once a list has loaded, only
     * pull-to-refresh, retry or a city change fetch again.
     */
    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        if (isVisible) {
            StatusBarUtil.setNoStatusBar(activity, true)
            LogUtil.d("-----------------------HomeFragment--")
            val recycler = requireView().findViewById<RecyclerView>(R.id.home_recycler)
            if (recycler.adapter == null) {
                homeModel.refreshHome()
                LogUtil.d("-------------adapter--为空")
            } else {
                LogUtil.d("-------------adapter--不为空")
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // The request code lets onActivityResult recognise the return from the city picker.
            R.id.home_location_txt -> {
                // 所在城市 跳城市定位
                openActivity("/common/AddressActivity",
                    Constant.IntentCode.CODE_ACTION
                )
            }
            // 免费课程
            R.id.home_free_course -> {
                val intent = Intent(context, StudyCourseActivity::class.java)
                startActivity(intent)
            }
            //             培训学校
            R.id.home_train_school -> {
                val intent = Intent(context, OrgListActivity::class.java)
                startActivity(intent)
            }
            //             培训机构 更多
            R.id.org_more_img -> {
                val intent = Intent(context, OrgListActivity::class.java)
                startActivity(intent)
            }
            //热门搜索 更多
            R.id.hot_search_more -> {
                val intent = Intent(context, VideoListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun mulRefresh() {
        homeModel.refreshHome()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        homeModel.refreshHome()
    }


    private fun initLocation() {
        if (CacheRepository.location.district.isNotEmpty()) {
            // 更新界面UI
            requireView().findViewById<AppCompatTextView>(R.id.home_location_txt).text =
                CacheRepository.location.district
        }
        // The job runs on the main thread, so it can update the view directly. It is kept in scope
        // so onDestroyView can cancel it. scope is only assigned here, via initData; a page removed
        // before that (a restored Home replaced by a new one) has none.
        scope = CoroutineScope(Dispatchers.Main).launch {
            // The district from this lookup replaces the label only when it is non-empty, so a
            // failed lookup keeps the cached district.
            val location = PermissionUt.getLocationS(context!!)
            if (location.district.isNotEmpty()) {
                // 更新界面UI
                requireView().findViewById<AppCompatTextView>(R.id.home_location_txt).text =
                    location.district
            }
        }
    }


    private fun initBanner(adsGsons: List<AdsGson>) {
        // The banner shows at most five ads. With 8 ads, items 0 to 4 are kept. With 3, all are
        // shown.
        val infBeanList: List<AdsGson> = if (adsGsons.size > 5) {
            adsGsons.subList(0, 5)
        } else {
            adsGsons
        }
        val banner = requireView().findViewById<Banner<AdsGson, HomeBannerAdapter>>(R.id.banner_v)
        banner.setAdapter(HomeBannerAdapter(infBeanList))
        //设置指示器
        banner.setIndicator(RectangleIndicator(context))
        // Indicator sizes are given in dp and converted to pixels, so each bar is 12dp wide and
        // 3dp high with 4dp between bars, whether selected or not.
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12f).toInt())
        banner.setIndicatorNormalWidth(BannerUtils.dp2px(12f).toInt())
        banner.setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
        banner.setIndicatorSpace(BannerUtils.dp2px(4f).toInt())
        banner.setIndicatorSelectedColor(
            context!!.resources.getColor(R.color.white)
        )
        banner.setIndicatorNormalColor(
            context!!.resources.getColor(R.color.color_F4E3CD)
        )
        banner.setIndicatorRadius(3)
        // The gallery effect, with neighbouring pages peeking at the sides, is used only with
        // three or more ads. Two ads give a plain banner.
        if (infBeanList.size >= 3) {
            banner.setBannerGalleryEffect(18, 10)
        }
        // Each clicked item is cast to AdsGson. An ad with a null or empty code does nothing, and
        // any other ad is routed by BannerUtil using its code and aid.
        banner.setOnBannerListener { data: Any?, _: Int ->
            val code = (data as AdsGson).code
            if (!code.isNullOrEmpty()) {
                BannerUtil.bannerIntent(code, data.aid)
            }
        }
    }

    /**
     * Only groups with a non-empty videos list become tabs, and each HotRecFragment gets the
     * group's index in the full list, not its tab position. For groups [A with no videos, B with
     * 3], one tab titled B is made with index 1. A null tagsName is shown as 未知.
     */
    private fun initTab(videoHotBeans: List<HomeGson.VideoHotVosBean>) {
        val mTitles: MutableList<String> = ArrayList()
        val mFragmentLists: MutableList<HotRecFragment> = ArrayList()
        if (videoHotBeans.isNotEmpty()) {
            val size = videoHotBeans.size
            for (i in 0 until size) {
                val videoHotBean = videoHotBeans[i]
                if (!videoHotBean.videos.isNullOrEmpty()
                ) {
                    mTitles.add(videoHotBeans[i].tagsName ?: "未知")
                    mFragmentLists.add(HotRecFragment(i, videoHotBeans[i].videos))
                }
            }
        }
        if (mTitles.isNotEmpty()) {
            val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
            viewPager.adapter = VPStateAdapter(childFragmentManager, mFragmentLists)
            val slideTab: SlidingTabLayout = requireView().findViewById(R.id.slide_tab)
            slideTab.setViewPager(requireView().findViewById(R.id.view_pager), mTitles.toTypedArray())
        }else{
            // When no group has videos, the whole hot-video section is hidden.
            requireView().findViewById<LinearLayout>(R.id.hot_linear_lay).visibility = View.GONE
        }
    }

    /**
     * Setting this adapter also stops onVisibleChange from fetching on later visits.
     */
    private fun initList(lists: List<OrgGson>) {
        val mechanismAdapter = MechanismAdapter(lists)
        requireView().findViewById<RecyclerView>(R.id.home_recycler).adapter =
            mechanismAdapter
        mechanismAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // OrgDetailActivity receives the organisation id as an Int under the key "key org id".
            // OrgCreditActivity below is given the same key.
            bundle.putInt("key org id", (adapter.getItem(position) as OrgGson).id)
            val intent = Intent(context, OrgDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // Of the item's child views, only a click on home_score_layout opens the credit page.
        mechanismAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.home_score_layout) {
                val bundle = Bundle()
                bundle.putInt("key org id", (adapter.getItem(position) as OrgGson).id)
                val intent = Intent(context, OrgCreditActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * The bar's tag records its state. "scroll_y" means white. Null, the starting value, and
     * "scroll" mean not yet white. y is the scroll offset and r[1] the banner's current top on
     * screen. If r[1] is 300, scrolling to 350 turns the bar white and sets "scroll_y". Scrolling
     * back to 200 makes it transparent and sets "scroll".
     */
    private fun addScrollViewListener() {
        requireView().findViewById<NestedScrollView>(R.id.home_scroll)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, y, _, _ ->
                val r = IntArray(2)
                requireView().findViewById<Banner<*, *>>(R.id.banner_v).getLocationOnScreen(r)
                if (requireView().findViewById<RelativeLayout>(R.id.home_bar).tag == "scroll_y") {
                    if (requireView().findViewById<RelativeLayout>(R.id.home_bar).tag != "scroll" && y < r[1]
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.home_bar).setBackgroundColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.transparent
                            )
                        )
                        requireView().findViewById<RelativeLayout>(R.id.home_bar).tag = "scroll"
                    }
                } else {
                    if (y >= r[1]) {
                        requireView().findViewById<RelativeLayout>(R.id.home_bar)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.white
                                )
                            )
                        requireView().findViewById<RelativeLayout>(R.id.home_bar).tag = "scroll_y"
                    }
                }
            });
    }


    /**
     * Both the request code and the result code must equal CODE_ACTION. The label is reread from
     * the cache, and autoRefresh(200) starts the refresh animation after 200 ms, which calls
     * onRefresh and so refreshHome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 切换地址成功
        if (requestCode == Constant.IntentCode.CODE_ACTION && resultCode == Constant.IntentCode.CODE_ACTION) {
            requireView().findViewById<AppCompatTextView>(R.id.home_location_txt).text =
                CacheRepository.location.district
            requireView().findViewById<SmartRefreshLayout>(R.id.home_refresh_lay).autoRefresh(200)
        }
    }



    /**
     * The lookup is cancelled before the view goes away, because the coroutine writes to
     * requireView when it resumes.
     */
    override fun onDestroyView() {
        scope?.cancel()
        super.onDestroyView()
    }

    /**
     * This second cancel covers the case where onDestroyView did not run. Cancelling a Job that is
     * already cancelled or finished has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope?.cancel()
    }
}
