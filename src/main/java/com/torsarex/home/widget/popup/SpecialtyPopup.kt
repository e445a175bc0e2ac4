/*
 * Shows a three-level specialty picker in a drop-down popup, built from the type tree passed to
 * the constructor, whose children are read from each item's tags. Levels one and three are
 * single-choice through setSingleCheckedPosition. Level two uses toggleChecked, so several items
 * can be checked. Confirm gathers the level-one pick, every checked level-two item and the
 * level-three pick, in that order, into one list and passes it to the callback. That same list
 * instance is cleared on the next reset or confirm, so a caller keeping the reference will see it
 * change.
 */
package com.torsarex.home.widget.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.SpecialtyTypeGson
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.SpecialtyAdapter
import com.lxj.xpopup.impl.PartShadowPopupView

class SpecialtyPopup (mContext: Context, datas:MutableList<SpecialtyTypeGson>): PartShadowPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.home_three_node_pop
    //回调函数
    private var callBack: ((dataList:List<SpecialtyTypeGson>)->Unit)? = null
    //上下文对象
    private val mContext = mContext
    //全部数据
    private val specialtyList =  datas
    //一级适配器
    private lateinit var firstAdapter: SpecialtyAdapter
    //二级级适配器
    private lateinit var secondAdapter: SpecialtyAdapter
    //三级级适配器
    private lateinit var thirdAdapter: SpecialtyAdapter
    //用于存储最终选中的专业
    private val selectedList = mutableListOf<SpecialtyTypeGson>()

    fun initData() {
        findViewById<RecyclerView>(R.id.pop_first_r).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.pop_second_r).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.pop_third_r).layoutManager = LinearLayoutManager(mContext)
        //一级列表
        firstAdapter = SpecialtyAdapter(specialtyList,true)
        //二级列表
        secondAdapter = SpecialtyAdapter(ArrayList(),false)
        //三级列表
        thirdAdapter = SpecialtyAdapter(ArrayList(),true)

        findViewById<RecyclerView>(R.id.pop_first_r).adapter = firstAdapter
        findViewById<RecyclerView>(R.id.pop_second_r).adapter = secondAdapter
        findViewById<RecyclerView>(R.id.pop_third_r).adapter = thirdAdapter

        firstAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                AnimationUtil.scaleAnimation(view,0.95f)
                view.isEnabled = false
                //把选择的位置传给adapter，设置style
                firstAdapter.setSingleCheckedPosition(position)
                val secondList = firstAdapter.data[position].tags
                // Unlike the city popup, a first-level item with no tags leaves the second and
                // third lists showing the previous branch.
                if(secondList!= null && secondList.isNotEmpty()){
                    secondAdapter.setList(secondList)
                    secondAdapter.setSingleCheckedPosition(-1)

                    // The third level is cleared only when the first level supplies a new second
                    // list.
                    thirdAdapter.setList(ArrayList<SpecialtyTypeGson>())
                }
            }
        }

        secondAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                // The tapped view is not disabled here, so the same row can be tapped again to
                // toggle its check off.
                AnimationUtil.scaleAnimation(view, 0.95f)
                //切换选中状态
                secondAdapter.toggleChecked(position)
                //取出下一级数据
                val thirdList = secondAdapter.data[position].tags
                // The third list follows the level-two row tapped last, even when that tap
                // unchecked it. A row with no tags leaves the old third list in place.
                if (thirdList != null && thirdList.isNotEmpty()){
                    thirdAdapter.setList(thirdList)
                    thirdAdapter.setSingleCheckedPosition(-1)
                }
            }
        }
        thirdAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.item_three_node_txt){
                AnimationUtil.scaleAnimation(view, 0.95f)
                view.isEnabled = false

                thirdAdapter.setSingleCheckedPosition(position)
            }
        }
        findViewById<RoundTextView>(R.id.reset_btn_p).setOnClickListener {
            // The callback receives the emptied shared list. The second and third lists keep their
            // contents.
            selectedList.clear()
            firstAdapter.setSingleCheckedPosition(-1)
            secondAdapter.setSingleCheckedPosition(-1)
            thirdAdapter.setSingleCheckedPosition(-1)
            callBack?.let { it1 -> it1(selectedList) }
        }
        findViewById<RoundTextView>(R.id.sure_btn_p).setOnClickListener {
            // Clearing first stops repeated confirms from piling up. For example, picking A,
            // checking B and C, then picking D gives [A, B, C, D].
            selectedList.clear()

            if (firstAdapter.getSingleSelectedItem() != null){
                selectedList.add(firstAdapter.getSingleSelectedItem()!!)
            }

            val items = secondAdapter.getCheckedItems()
            selectedList.addAll(items)

            if (thirdAdapter.getSingleSelectedItem() != null){
                selectedList.add(thirdAdapter.getSingleSelectedItem()!!)
            }

            // A toast is shown only when nothing at any level is selected; otherwise the callback
            // gets the list.
            if (selectedList.size > 0){
                callBack?.let { it1 -> it1(selectedList) }
            }else{
                ToastUtil.showShort(context,"请选择专业")
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        // No asset loading is needed, since the data came in through the constructor.
        initData()
    }
    fun setCallBack(callBack: (dataList:List<SpecialtyTypeGson>) -> Unit) {
        this.callBack = callBack
    }
}
