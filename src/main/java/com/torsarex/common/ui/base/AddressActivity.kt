/*
 * Shows a city picker: a grid header of the located and recently visited places, then every city
 * from the bundled city.json, sorted for a side index bar and sticky section titles. initData
 * builds the city adapter, then initHeaders wraps it in a header adapter, sets up the decoration
 * and index bar, and loads the cities through initCityBean. mSourceDatas holds the header beans
 * followed by the sorted cities, and is shared by the decoration and index bar. Every path that
 * picks a place ends in intentComplete, which caches the choice and closes the page with a result.
 */
package com.torsarex.common.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.Constant
import com.torsarex.common.R
import com.torsarex.common.adapter.citytab.AreaAdapter
import com.torsarex.common.adapter.citytab.CommonAdapter
import com.torsarex.common.adapter.citytab.HeaderRecyclerAndFooterWrapperAdapter
import com.torsarex.common.adapter.citytab.IndexTabViewHolder
import com.torsarex.common.adapter.citytab.OnItemClickListener
import com.torsarex.common.cache.MapLocation
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.model.city.AreaBean
import com.torsarex.common.model.city.AreaHeaderBean
import com.torsarex.common.model.city.AreaTopHeaderBean
import com.torsarex.common.model.city.CityGson
import com.torsarex.common.util.AssetsUtil
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.PermissionUt
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.indextab.IndexBar
import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean
import com.torsarex.common.widget.indextab.suspension.SuspensionDecoration

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 城市选择页：按拼音索引展示城市列表，头部显示定位与最近访问的城市。
 */
@Route(path = "/common/AddressActivity")
class AddressActivity : BaseUIActivity() {
    /**
     * Set in initData before any header row is bound, because the header grid's layout manager and
     * adapter read it.
     */
    lateinit var  mContext: Context
    /**
     * The job from the latest initLocation call, kept so onDestroy can cancel it.
     */
    private var scope: Job? = null
    /**
     * Wraps mAdapter, so each city row's position is its index in mBodyData plus the header count.
     */
    private lateinit var mHeaderAdapter: HeaderRecyclerAndFooterWrapperAdapter
    private lateinit var mAdapter: AreaAdapter
    /**
     * Shared with the index bar, which scrolls the list through it when a letter is pressed.
     */
    private lateinit var mManager: LinearLayoutManager
    /**
     * 悬停效果
     */
    private lateinit var mDecoration: SuspensionDecoration

    /**
     * 主要源数据
     */
    private lateinit var mBodyData: MutableList<AreaBean>

    /**
     * 悬浮索引源数据
     */
    private lateinit var mSourceDatas: MutableList<BaseIndexPinyinBean>

    /**
     * 头部源数据
     */
    private lateinit var mHeaderData: MutableList<AreaHeaderBean>

    override fun getLayoutId(): Int {
        return R.layout.common_activity_address
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // Starts with the cached location's district; initLocation overwrites this text once a
        // fresh fix arrives.
        findViewById<TextView>(R.id.address_current_t).text = "当前：${CacheRepository.getLocation().district}"
        mContext = this;
        val mListView =  findViewById<RecyclerView>(R.id.mRv)
        //初始化数据
        mManager =LinearLayoutManager(this)
        mListView.layoutManager = mManager;
        mSourceDatas = ArrayList<BaseIndexPinyinBean>()
        mHeaderData = ArrayList<AreaHeaderBean>()
        mBodyData = ArrayList<AreaBean>()
        // The adapter is given the same mBodyData list that initCityBean later fills, so it must
        // exist before initHeaders wraps it.
        mAdapter = AreaAdapter(this, R.layout.common_item_address_select_city, mBodyData)
        initHeaders()
        mAdapter.setOnItemClickListener(object : OnItemClickListener<AreaBean> {

            override fun onItemClick(
                parent: ViewGroup?,
                view: View?,
                areaBean: AreaBean,
                position: Int
            ) {
                // Builds a location from the tapped row's coordinates, using the city name as both
                // city and district.
                val location = MapLocation()
                location.latitude = areaBean.areaLat
                location.longitude = areaBean.areaLon
                location.city = areaBean.city
                location.district = areaBean.city
                intentComplete(location)
            }

            override fun onItemLongClick(
                parent: ViewGroup?,
                view: View?,
                t: AreaBean?,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unhandled.
                return false
            }

        });
    }

    /**
     * Must run after mAdapter is created and before initCityBean, which calls mDecoration and
     * mHeaderAdapter set up here.
     */
    private fun initHeaders() {

        //创建头部数据：定位项，加上最多5条最近访问
        var  headerCitys =  mutableListOf<MapLocation>()
        val dw = MapLocation()
        dw.district = "定位中"
        headerCitys.add(dw)
        val historyLocation = CacheRepository.getHistoryLocation()
        if (!historyLocation.isNullOrEmpty()) {
            // Caps recent places at five: with eight cached entries, only the first five are
            // added, so the grid shows six cells including the locate cell.
            if(historyLocation.size> 5){
                headerCitys.addAll( historyLocation.subList(0,5) )
            }else{
                headerCitys.addAll( historyLocation )
            }
         }
        // A single header bean is created, so mHeaderData always holds one entry and setHeaderView
        // below reads index 0.
        mHeaderData.add(AreaHeaderBean(headerCitys, "定位/最近访问", "定"))
        //更新数据
        mSourceDatas.addAll(mHeaderData)

        mHeaderAdapter = object :HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            /**
             * @param holder
             * @param headerPos 当前是第几个头部 例如头部本来就是两种头部，这个参数就是代表当前是第几个头部
             * @param layoutId 头部布局的id，用于判断是哪种头部
             * @param headerBean 头部的实体bean，这里是AreaHeaderBean或AreaTopHeaderBean
             */
             override fun onBindHeaderHolder(
                holder: IndexTabViewHolder,
                headerPos: Int,
                layoutId: Int,
                headerBean: Any
            ) {
                if (layoutId == R.layout.common_item_address_header) {
                    var data = headerBean as AreaHeaderBean
                    // Each bind replaces the grid's layout manager and adapter, three cells per
                    // row.
                    val mRecyclerView =  holder!!.getView<View>(R.id.rvCity) as RecyclerView
                    mRecyclerView.setLayoutManager(
                        GridLayoutManager(mContext, 3)
                    )
                    val commonAdapter =
                        object : CommonAdapter<MapLocation>(
                            mContext, R.layout.common_item_address_header_item, data.cityList
                        ) {
                            override fun convert(
                                indexHolder: IndexTabViewHolder,
                                location: MapLocation
                            ) {
                                indexHolder.setText(R.id.tvName, location.district)
                                indexHolder.getConvertView()?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // Clicks count only when the header row sits at adapter
                                        // position 0.
                                        if (holder.getAdapterPosition() === 0) {


                                            // Cell 0 is the placeholder added first in
                                            // initHeaders, so tapping it starts a new location
                                            // request instead of choosing a place.
                                            if (indexHolder.getAdapterPosition() === 0) {
                                                //定位
                                                initLocation()
                                                ToastUtil.showShort(mContext, location.district + "...")


                                            } else {
                                                //历史 /自定义
                                                intentComplete(location)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    mRecyclerView.adapter = commonAdapter
                } else if (layoutId == R.layout.common_item_address_header_top) {
                    val topHeaderBean = headerBean as AreaTopHeaderBean;
                    holder.setText(R.id.address_current_t, topHeaderBean.txt)


                }

            }
        }

        // Registers the one header row with the header layout that onBindHeaderHolder matches to
        // pick the grid branch.
        mHeaderAdapter.setHeaderView(
            1,
            R.layout.common_item_address_header,
            mHeaderData.get(0)
        )

        findViewById<RecyclerView>(R.id.mRv).setAdapter(mHeaderAdapter);
        // The header beans are already at the front of mSourceDatas, so their count is taken off
        // the wrapper's header count so they are not offset twice; with one header view and one
        // bean the offset is 0.
        findViewById<RecyclerView>(R.id.mRv)
            .addItemDecoration(
                SuspensionDecoration(this, mSourceDatas).setmTitleHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        resources.displayMetrics
                    ).toInt()
                )
                    .setColorTitleBg(
                        ContextCompat.getColor(
                            this,
                            R.color.color_F4F4F4
                        )
                    )
                    .setTitleFontSize(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            12f,
                            resources.displayMetrics
                        ).toInt()
                    )
                    .setColorTitleFont(
                        ContextCompat.getColor(
                            this,
                            R.color.colorBlack_33
                        )
                    )
                    .setHeaderViewCount(mHeaderAdapter.headerViewCount - mHeaderData.size)
                    .also { mDecoration = it }
            )


        //使用indexBar
        findViewById<IndexBar>(R.id.indexBar)
                .setmPressedShowTextView(findViewById<TextView>(R.id.tvSideBarHint))//设置HintTextView
                .setNeedRealIndex(true) //设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.headerViewCount - mHeaderData.size);

        // Runs last, once mDecoration and mHeaderAdapter exist, because initCityBean updates both.
        initCityBean()

        addressWatcher()
    }

    /**
     * Flattens every province's cities into mBodyData, then sorts the list in place through the
     * index bar's data helper.
     */
    private fun initCityBean() {
        val json = AssetsUtil.getJson("city.json",this)
        val cityGson = GsonUtil.toObject(json,CityGson::class.java)
        for(province in cityGson.provinces){
            for( city in province.citys){
                    val cityBean =  AreaBean()
                cityBean.city = city.areaName
                cityBean.areaLat = city.areaLat
                cityBean.areaLon = city.areaLon
                mBodyData.add( cityBean )
            }
         }
        // Sorting comes before the data reaches the adapter, decoration and index bar, so all
        // three see the same order.
        findViewById<IndexBar>(R.id.indexBar).dataHelper.sortSourceDatas(mBodyData)
        //更新城市列表的adapter

        mAdapter.datas = mBodyData
        // Refreshes through the wrapper so the header rows are redrawn along with the cities.
        mHeaderAdapter.notifyDataSetChanged();
        // Appends after the header beans already in the list, so index 0 in mSourceDatas matches
        // the header row.
        mSourceDatas.addAll(mBodyData);
        findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(mSourceDatas).invalidate();
        mDecoration.setmDatas(mSourceDatas);
    }

    /**
     * Starts a fresh location request on the main dispatcher and shows the result in the
     * current-location label.
     */
    @SuppressLint("SetTextI18n")
    fun initLocation() {
        scope =     CoroutineScope(Dispatchers.Main)
            .launch {
                val cacheLocation = PermissionUt.getLocationS(this@AddressActivity)
                // An empty district is treated as a failed fix.
                if (cacheLocation.district.isNotEmpty()) {
                    findViewById<TextView>(R.id.address_current_t).text =
                        "当前：${cacheLocation.district}"
                } else {
                    findViewById<TextView>(R.id.address_current_t).text =
                        "定位失败"

                }
            }


    }

    /**监听搜索*/
    private fun addressWatcher() {
        val vid = findViewById<AppCompatEditText>(R.id.address_search_edt)
        vid.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {


            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Skips the search until the cities are loaded.
                if (mBodyData.isNotEmpty()) {
                    // Finds the first city whose name contains the typed text; an empty query
                    // matches index 0, the first city.
                    val indexOfFirst =
                        mBodyData.indexOfFirst {
                        it.city.contains(s.toString())
                    }
                    // A match at city index 10 with one header row scrolls to list position 11.
                    findViewById<RecyclerView>(R.id.mRv).scrollToPosition(
                       if (indexOfFirst < 0) indexOfFirst else indexOfFirst + mHeaderAdapter.headerViewCount
                    )
                }
            }
        })
    }

    /**
     * Saves the choice to the history list and as the current location, then closes the page.
     */
    internal fun intentComplete(data: MapLocation){
        CacheRepository.cacheHistoryLocation(data)
        CacheRepository.cacheLocation(data)
        val intent = Intent();
        // The intent holds no extras; the caller gets only the result code.
        setResult(Constant.IntentCode.CODE_ACTION,intent);
        finish();
    }

    /**
     * Adds five copies each of two cities, re-sorts, and rebuilds mSourceDatas with the header
     * beans first and the cities after, as initCityBean does.
     */
    fun updateDatas(view: View?) {
        for (i in 0..4) {
            mBodyData.add(AreaBean("东京"))
            mBodyData.add(AreaBean("大阪"))
        }
        findViewById<IndexBar>(R.id.indexBar).dataHelper.sortSourceDatas(mBodyData)
        mSourceDatas.clear()
        mSourceDatas.addAll(mHeaderData)
        mSourceDatas.addAll(mBodyData)
        mHeaderAdapter.notifyDataSetChanged()

        findViewById<IndexBar>(R.id.indexBar).invalidate()
    }

    override fun onDestroy() {
        // Cancels the pending location request so it does not write to this page's views after it
        // is destroyed.
        scope?.cancel()
        super.onDestroy()
    }

}
