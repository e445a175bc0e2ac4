/*
 * Shows a scrolling list of course sections fed by StudyCourseViewModel. initView wires the list,
 * the adapter's callbacks and the status layout, and initData observes the view model's live data
 * before asking for the first load. Each result goes through MulEmptyUtil together with a flag
 * that is true only when the body's video list has entries, and the block passed with it hands
 * that list to the adapter. A refresh from the status layout, mulRefresh, sends the same request,
 * so first and later loads all land in the one observer.
 */
package com.torsarex.home.ui

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.gson.StudyCourseGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.LoginManager
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import com.torsarex.common.widget.emptyview.MulLinearLayout
import com.torsarex.home.R
import com.torsarex.home.adapter.StudyCourseAdapter
import com.torsarex.home.viewmodel.StudyCourseViewModel

/**
 * 学程实验室 (free courses): the configured sections, each with its banner and videos.
 */
class StudyCourseActivity : BaseUIActivity() {

    /**
     * Created on first use, after the activity exists; ViewModelProvider hands back the same view
     * model across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(StudyCourseViewModel::class.java) }
    /**
     * Starts empty; rows arrive only through setList in the observer.
     */
    private val adapter = StudyCourseAdapter(mutableListOf())

    override fun getLayoutId(): Int = R.layout.home_activity_study_course

    override fun initView() {
        super.initView()
        val rec = findViewById<RecyclerView>(R.id.study_course_rec)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = adapter
        adapter.setOnDetailClick(object : StudyCourseAdapter.OnDetailClick {
            override fun loginCallBack() {
                LoginManager.processLogin(this@StudyCourseActivity, this@StudyCourseActivity, this@StudyCourseActivity, null)
            }

            override fun moreClick(id: Int, videos: StudyCourseGson.VideosBean) {
                startActivity(Intent(this@StudyCourseActivity, VideoListActivity::class.java))
            }
        })
        val mul = findViewById<MulLinearLayout>(R.id.study_course_mul)
        mul.setTitleBarTitle("学程实验室")
        mul.setTitleBarVisible(android.view.View.VISIBLE)
        mul.setMulRefreshListener(this)
        // The loading state stays until the first result reaches showStatusView.
        mul.showStatus(EnumStatus.LOADING)
    }

    override fun initData() {
        super.initData()
        viewModel.liveData.observe(this) {
            val body = it.getOrNull()
            val videos = body?.data?.videos
            // The has-content flag is false alike for a failed result (null body), missing data or
            // an empty list.
            MulEmptyUtil.showStatusView(findViewById<MulLinearLayout>(R.id.study_course_mul), body, !videos.isNullOrEmpty()) {
                adapter.setList(videos)
            }
        }
        // First load; every later load comes from mulRefresh.
        viewModel.refreshList()
    }

    override fun mulRefresh() {
        super.mulRefresh()
        viewModel.refreshList()
    }
}
