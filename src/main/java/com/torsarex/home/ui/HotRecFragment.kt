/*
 * Shows one page of hot videos as a horizontal list that snaps to an item after a fling, and opens
 * the video detail screen when an item is tapped. Its position and video list come back from the
 * arguments. initData sets up the layout manager, snap helper, adapter and click listener
 * together.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.LogUtil
import com.torsarex.home.R
import com.torsarex.home.adapter.HomeHotAdapter
import kotlinx.android.synthetic.main.home_fragment_rec.*

class HotRecFragment() :
    BaseUIFragment() {
    // The values stand in the arguments, so the system can recreate this page (a turn, a restart).
    constructor(position: Int, list: List<HomeGson.VideoHotVosBean.VideoBean>) : this() { arguments = bundleOf("position" to position, "list" to ArrayList(list)) }
    val position get() = requireArguments().getInt("position")
    // The list was stored as an ArrayList, which is Serializable; the cast to its element type is
    // not checked at runtime.
    @Suppress("UNCHECKED_CAST")
    val list get() = requireArguments().getSerializable("list") as List<HomeGson.VideoHotVosBean.VideoBean>
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_rec
    }

    override fun initData() {
        super.initData()
        home_frag_rec.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)
        // context!! throws if the fragment is not attached when initData runs.
        val adapter = HomeHotAdapter(context!!, list)
        LinearSnapHelper().attachToRecyclerView(home_frag_rec)
        home_frag_rec.adapter = adapter
        adapter.setOnItemListener(object : HomeHotAdapter.OnItemListener {
            override fun onItemClick(position: Int, videoBean: HomeGson.VideoHotVosBean.VideoBean) {
                val bundle = Bundle()
                // Only the tapped video's id travels in the extras, under the key "key video id".
                bundle.putInt("key video id", videoBean.id)
                val intent = Intent(context, VideoDetailActivity::class.java).apply {
                    putExtras(bundle)
                }
                startActivity(intent)
            }

        })
    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // Only logs the visibility change with this page's position; nothing is loaded here.
        LogUtil.d("$isVisible---------$position")
    }
}
