/*
 * Centered popup listing tag groups, each with a nested four-column grid of tags. Binding a group
 * row creates a child adapter and records it under that row's position. Pressing the button merges
 * the ids from every recorded adapter, passes them to the callback and then dismisses the popup.
 * The close image dismisses without calling back.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torsarex.common.R
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.common.adapter.InterestChildTagAdapter
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.util.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 自定义弹窗
 */

class InterestPopup(context: Context, val datas: List<TagGson>) : CenterPopupView(context) {
    /**
     * The accumulated result, replaced by a new list on each merge step.
     */
    private var idList: MutableList<Int> = ArrayList<Int>()
    /**
     * Child adapter for each outer row position, filled in as rows are bound.
     */
    private val hashMap = HashMap<Int, InterestChildTagAdapter>()
    private var callBack: TypeCallBack? = null

    fun setCallBack(callBack: TypeCallBack) {
        this.callBack = callBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.common_dialog_bottom
    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }


    private fun initData() {
        val adapter = object : BaseRecyclerAdapter<TagGson>(context, datas, R.layout.common_item_popup_tag) {
            override fun convert(holder: BaseRecyclerHolder, bean: TagGson, position: Int, isScrolling: Boolean) {
                initChildTag(position, holder.getView(R.id.item_tag_rec) as RecyclerView, bean.tags)
                holder.setText(R.id.item_interest_tag,bean.tagsName)
            }
        }
        findViewById<RecyclerView>(R.id.interest_tag_recycler).run {
            // A one-column vertical staggered grid lays the groups out as a plain vertical list.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = adapter
        }
        findViewById<AppCompatButton>(R.id.interest_btn).setOnClickListener {
            callBack?.typeCallBack(getIds())
            dismiss()
        }
        findViewById<ImageView>(R.id.tag_closed_img).setOnClickListener { dismiss() }

    }

    /**
     * Height is capped at 80% of the app height, so 2000 px gives 1600 px.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getAppHeight(context) * .8f).toInt()
    }

    override fun getMaxWidth(): Int {
        return (XPopupUtils.getWindowWidth(context) * .9f).toInt()
    }

    /**
     * 初始化标签子项的内容
     *
     * @param pos      适配器中的位置
     * @param rec      嵌套滑动的子项
     */
    private fun initChildTag(pos: Int, rec: RecyclerView, list: MutableList<TagGson.TagsBean>) {
        rec.layoutManager = GridLayoutManager(context, 4)
        val childAdapter = InterestChildTagAdapter(list)
        rec.adapter = childAdapter
        // Rebinding a position replaces its stored adapter, so the map holds at most one adapter
        // per row.
        hashMap[pos] = childAdapter
    }

    /**
     * 获取所有加入兴趣的id
     */
    private fun getIds(): List<Int> {
        // Reads the map for every data position; a position that was never bound has no adapter
        // stored and adds no ids.
        for (i in datas.indices) {
            val childAdapter = hashMap[i] ?: continue
            // union keeps the order of idList and appends only new ids, so an id found in several
            // groups appears once. For example, [1,2] merged with [2,3] gives [1,2,3].
            idList = idList.union(childAdapter.getIds()).toMutableList()

        }
        LogUtil.d("----ids--$idList------")
        return idList
    }


     interface TypeCallBack {
        fun typeCallBack(ids: List<Int>)
    }
}
