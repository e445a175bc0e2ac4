/*
 * Shows a partial-shadow popup with three side-by-side vertical lists for picking one entry at
 * each of three levels. initData builds ten sample address labels and gives each list its own
 * ThreeNodeAdapter. All three adapters are built from the same list object, so changing that list
 * changes what all three show. Each adapter has its own click listener, so a tap changes the
 * selection only in the list it came from.
 */
package com.torsarex.home.widget.popup

import androidx.recyclerview.widget.LinearLayoutManager

import com.torsarex.home.R
import com.torsarex.home.adapter.ThreeNodeAdapter
import com.lxj.xpopup.impl.PartShadowPopupView

import android.content.Context

import kotlinx.android.synthetic.main.home_three_node_pop.view.*

class ThreeNodePopupView(context: Context) : PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.home_three_node_pop
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so the three recycler views from home_three_node_pop exist
        // when initData looks them up.
        initData()

    }

    private fun initData() {
        val list = mutableListOf<String>()
        // The labels are a fixed prefix plus the index, 0 to 9.
        for (i in 0 until 10) {
            list.add("地址$i")
        }
        pop_first_r.layoutManager = LinearLayoutManager(context)
        pop_second_r.layoutManager = LinearLayoutManager(context)
        pop_third_r.layoutManager = LinearLayoutManager(context)
        val firstAdapter = ThreeNodeAdapter(list)
        val secondAdapter = ThreeNodeAdapter(list)
        val thirdAdapter = ThreeNodeAdapter(list)
        pop_first_r.adapter = firstAdapter
        pop_second_r.adapter = secondAdapter
        pop_third_r.adapter = thirdAdapter

        // On a tap of the row text, that view is disabled so it cannot be tapped again.
        // setSingleSelected then moves the selection to the tapped position, and
        // notifyDataSetChanged redraws every row so the previous choice shows as cleared.
        firstAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_three_node_txt -> {
                    view.isEnabled = false
                    firstAdapter.setSingleSelected(position)
                    firstAdapter.notifyDataSetChanged()
                }
            }
        }
        // Same handling as the first list, applied only to the second list's adapter.
        secondAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_three_node_txt -> {
                    view.isEnabled = false
                    secondAdapter.setSingleSelected(position)
                    secondAdapter.notifyDataSetChanged()
                }
            }
        }
        // Same handling again, for the third list only.
        thirdAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_three_node_txt -> {
                    view.isEnabled = false
                    thirdAdapter.setSingleSelected(position)
                    thirdAdapter.notifyDataSetChanged()
                }
            }
        }
    }


}
