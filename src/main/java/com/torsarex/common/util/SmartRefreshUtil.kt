/*
 * Applies a page of results to a BaseQuickAdapter, settles the SmartRefreshLayout header or
 * footer, and fills a TagFlowLayout with clickable tags. Callers pass page 1 for a refresh and
 * should keep the page number that refreshOrLoadData returns.
 */
package com.torsarex.common.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object SmartRefreshUtil {
    fun<T, H : BaseViewHolder> refreshOrLoadData(refreshLay: SmartRefreshLayout, adapter: BaseQuickAdapter<T, H>, beans:List<T>, page:Int, pageSize:Int): Int{
        var pg = page
        if(beans.isNotEmpty()){
            adapter.animationEnable = true
            //下拉刷新
            if(page == 1){
                adapter.setList(beans)
            }else {
                // minus drops every item equal to one already in the adapter; for example, beans
                // [a, b, c] against data [x, a] adds only [b, c].
                val newList = beans.minus(adapter.data)
                adapter.addData(newList)
            }
            // A short page, such as 7 items with pageSize 20, marks the end of the data.
            if(beans.size < pageSize){
                refreshLay.finishLoadMoreWithNoMoreData()
            }
        }else{
            if(page == 1){
                adapter.setList(beans)
            }
            if(refreshLay.isLoading){
                // An empty load-more returns page - 1, so page 3 becomes 2 and the next load asks
                // for page 3 again.
                pg = page - 1
            }
        }
        // Runs on every path and closes whichever of the header or footer is open.
        refreshLay.closeHeaderOrFooter()
        return pg
    }

    /**
     * Ends a page that brought nothing: a refresh empties the list, a load-more keeps it; both show
     * no more data.
     */
    fun<T, H : BaseViewHolder> finishWithNoData(refreshLay: SmartRefreshLayout, adapter: BaseQuickAdapter<T, H>) {
        if (refreshLay.isRefreshing) {
            adapter.data.clear()
            // clear changes the adapter's list in place, so the redraw has to be requested
            // separately.
            adapter.notifyDataSetChanged()
            refreshLay.finishRefreshWithNoMoreData()
        } else {
            refreshLay.finishLoadMoreWithNoMoreData()
        }
    }

    fun initFlowLayout(context: Context, flowLayout: TagFlowLayout, tagS:List<String>, action: RxMoreView.ActionRxView) {
        // An empty tag list leaves the current adapter and its tags as they were.
        if(tagS.isNotEmpty()) {
            val inflater = LayoutInflater.from(context)
            flowLayout.adapter = object :
                TagAdapter<String>(tagS) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val view: View = inflater.inflate(R.layout.common_tag_layout, parent as ViewGroup?,
                        false)
                    val btn = view.findViewById<RoundTextView>(R.id.tag_txt)
                    btn.text = t
                    // Registers action for clicks on the whole tag view through RxMoreView.
                    RxMoreView.setOnClickListeners(action, view)
                    return view
                }
            }
        }
    }
}
