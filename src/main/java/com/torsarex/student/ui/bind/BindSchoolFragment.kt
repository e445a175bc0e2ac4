/*
 * Displays a fixed list from getTestList in a BindSchoolAdapter inside the shared recycler layout,
 * with no paging or refresh.
 */
package com.torsarex.student.ui.bind

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.getTestList
import com.torsarex.student.R
import com.torsarex.student.adapter.BindSchoolAdapter
import com.torsarex.student.ui.SettingActivity
import kotlinx.android.synthetic.main.student_activity_base_rec.*

class BindSchoolFragment : BaseUIFragment() {
    override fun getLayoutId(): Int {
        return R.layout.student_activity_base_rec
    }

    override fun initView() {
        super.initView()
        base_rec.layoutManager = LinearLayoutManager(context)
    }

    override fun initData() {
        super.initData()
        val adapter = BindSchoolAdapter(getTestList())
        base_rec.adapter = adapter
        // Every row opens SettingActivity with no extras, so the tapped item is not passed along.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
