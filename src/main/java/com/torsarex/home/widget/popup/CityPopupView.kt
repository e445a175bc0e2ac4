/*
 * Shows a drop-down popup with three linked lists of province, city and area, filled from the
 * bundled city.json asset. Tapping a row in one list fills the next list, empties the lists below
 * it, and overwrites the pending name, longitude and latitude with that row's values, so the most
 * recent tap sets what is sent. onCreate must call initData before loadCityData because
 * loadCityData uses the lateinit province adapter. Confirm passes the pending triple to the
 * callback set by setCallBack. Reset passes three empty strings.
 */
package com.torsarex.home.widget.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.model.city.CityGson
import com.torsarex.common.model.city.CityGson.ProvinceBean
import com.torsarex.common.model.city.CityGson.ProvinceBean.CityBean
import com.torsarex.common.model.city.CityGson.ProvinceBean.CityBean.AreaBean
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.AssetsUtil
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.CityNodeAdapter
import com.lxj.xpopup.impl.PartShadowPopupView

class CityPopupView (mContext: Context): PartShadowPopupView(mContext) {
    /**
     * The layout must hold the three RecyclerViews and the two buttons found below, because
     * initData looks them up by id. SpecialtyPopup uses the same layout.
     */
    override fun getImplLayoutId(): Int = R.layout.home_three_node_pop
    //回调函数
    private var callBack: ((areaName:String, areaLon:String, areaLat:String)->Unit)? = null
    //上下文对象
    private val mContext = mContext
    //一级适配器
    private lateinit var provinceAdapter: CityNodeAdapter<ProvinceBean>
    //二级级适配器
    private lateinit var cityAdapter: CityNodeAdapter<CityBean>
    //三级级适配器
    private lateinit var areaAdapter: CityNodeAdapter<AreaBean>
    //地区名称
    private var areaName: String = ""
    //地区经度
    private var areaLon: String = ""
    //地区纬度
    private var areaLat: String = ""
    fun initData() {
        // Each level is a vertical list. The three lists are shown side by side only if the layout
        // places them that way.
        findViewById<RecyclerView>(R.id.pop_first_r).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.pop_second_r).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.pop_third_r).layoutManager = LinearLayoutManager(mContext)
        //一级列表
        provinceAdapter = CityNodeAdapter(ArrayList())
        //二级列表
        cityAdapter = CityNodeAdapter(ArrayList())
        //三级列表
        areaAdapter = CityNodeAdapter(ArrayList())

        findViewById<RecyclerView>(R.id.pop_first_r).adapter = provinceAdapter
        findViewById<RecyclerView>(R.id.pop_second_r).adapter = cityAdapter
        findViewById<RecyclerView>(R.id.pop_third_r).adapter = areaAdapter

        provinceAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                AnimationUtil.scaleAnimation(view,0.95f)
                view.isEnabled = false
                //把选择的位置传给adapter，设置style
                provinceAdapter.setSelectedPosition(position)
                // citys may be null, so it is checked before use.
                val cityBeans = provinceAdapter.data[position].citys
                // When a province has no cities, the city and area lists are emptied.
                if(cityBeans!= null && cityBeans.isNotEmpty()){
                    cityAdapter.setList(cityBeans)
                    // After the list is replaced, -1 is passed so no row in the new list takes the
                    // previous selection index.
                    cityAdapter.setSelectedPosition(-1)

                    // Areas that belong to the previous province's city are cleared. The user must
                    // pick a city again to see any areas.
                    val areaBeans = ArrayList<AreaBean>()
                    areaAdapter.setList(areaBeans)
                } else {
                    cityAdapter.setList(ArrayList())
                    areaAdapter.setList(ArrayList())
                }
                // A province tap alone is enough to confirm. If the user taps a city and then the
                // province again, the province's coordinates replace the city's.
                areaName = provinceAdapter.data[position].areaName
                areaLon = provinceAdapter.data[position].areaLon
                areaLat = provinceAdapter.data[position].areaLat
            }
        }

        cityAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                AnimationUtil.scaleAnimation(view, 0.95f)
                view.isEnabled = false
                //把选择的位置传给adapter
                cityAdapter.setSelectedPosition(position)
                //取出下一级数据
                val areaBeans = cityAdapter.data[position].areas
                // When a city has no areas, the area list is emptied.
                if (areaBeans != null && areaBeans.isNotEmpty()){
                    areaAdapter.setList(areaBeans)
                    areaAdapter.setSelectedPosition(-1)
                } else {
                    areaAdapter.setList(ArrayList())
                }
                // These replace the province values, so confirming now sends the city's location
                // unless an area is tapped next.
                areaName = cityAdapter.data[position].areaName
                areaLon = cityAdapter.data[position].areaLon
                areaLat = cityAdapter.data[position].areaLat
            }
        }
        areaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                AnimationUtil.scaleAnimation(view, 0.95f)
                view.isEnabled = false
                //把选择的位置传给adapter
                areaAdapter.setSelectedPosition(position)
                // The deepest level wins only because it was tapped last. Tapping a province
                // afterwards would still overwrite these values.
                areaName = areaAdapter.data[position].areaName
                areaLon = areaAdapter.data[position].areaLon
                areaLat = areaAdapter.data[position].areaLat
            }
        }
        findViewById<RoundTextView>(R.id.reset_btn_p).setOnClickListener {
            // The stored name and coordinates and the adapter selections are left as they are, so
            // a later confirm sends the last selection again.
            callBack?.let { it1 -> it1("", "", "") }
        }
        findViewById<RoundTextView>(R.id.sure_btn_p).setOnClickListener {
            // Only the coordinates are checked, so an empty areaName still reaches the callback
            // when both coordinates are set. If no callback was set, nothing happens once the
            // check passes.
            if (areaLon.isEmpty() || areaLat.isEmpty()){
                ToastUtil.showShort(context,"请选择区域")
            }else{
                callBack?.let { it1 -> it1(areaName,areaLon,areaLat) }
            }
        }
    }
    /**
     * The whole JSON is read and parsed at once. The provinces are then added to the adapter that
     * initData created empty.
     */
    fun loadCityData() {
        //解析城市数据
        val cityGson = GsonUtil.toObject(AssetsUtil.getJson("city.json", mContext), CityGson::class.java)
        val proviceBean = cityGson.provinces
        provinceAdapter.addData(proviceBean)
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        loadCityData()
    }
    fun setCallBack(callBack: (areaName:String, areaLon:String, areaLat:String) -> Unit) {
        this.callBack = callBack
    }
}
