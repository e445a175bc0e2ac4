/*
 * Shows a partial-shadow popup with a vertical list of 15 sample sort labels. onCreate sets the
 * list's layout manager and then calls initData. initData builds the labels and attaches a row
 * adapter that writes each label into its row's text view.
 */
package com.torsarex.home.widget.popup

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.home.R
import com.lxj.xpopup.impl.PartShadowPopupView

import kotlinx.android.synthetic.main.home_sort_recycler.view.*

class ComplexSortPopupView(context: Context) : PartShadowPopupView(context) {
    // Filled in initData, which onCreate calls, so it must not be read before the popup is
    // created.
    private lateinit var list: MutableList<String>
    private lateinit var adapter: BaseRecyclerAdapter<String>
    override fun getImplLayoutId(): Int {
        return R.layout.home_sort_recycler
    }

    override fun onCreate() {
        super.onCreate()
        // The layout manager is attached before initData sets the adapter, so the rows lay out
        // vertically from the first pass.
        sort_recycler.layoutManager = LinearLayoutManager(context)
        initData()
    }

    private fun initData() {
        list = mutableListOf()
        // Each label is a fixed prefix followed by its index, 0 to 14, for example the prefix plus
        // "3" for the fourth row.
        for (it in 0 until 15) {
            list.add("离我最近$it")
        }
        adapter =
            object : BaseRecyclerAdapter<String>(context, list, R.layout.home_item_sort_txt) {
                // Called for each bound row; isScrolling is not used, so rows bind the same way
                // while the list scrolls.
                override fun convert(
                    holder: BaseRecyclerHolder,
                    bean: String,
                    position: Int,
                    isScrolling: Boolean
                ) {
                    holder.setText(R.id.item_sort_txt, bean)
                }

            }
        sort_recycler.adapter = adapter

    }
}
