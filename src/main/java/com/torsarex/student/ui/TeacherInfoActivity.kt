/*
 * Shows a teacher's profile and posts. The teacher id comes from the extras; refreshUser loads the
 * profile, and autoRefresh on the refresh layout calls onRefresh for the first page of posts.
 * Three observers feed the screen: the profile is stored in userInfo and bound, a true follow
 * result flips isFocus locally and relabels the button, and each page of posts goes to
 * SmartRefreshUtil, whose return value becomes page. The follow button does nothing until a
 * profile has arrived. page holds the last loaded page number: onRefresh resets it to 1 and
 * onLoadMore asks for page + 1.
 */
package com.torsarex.student.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.torsarex.common.LoginManager
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.SmartRefreshUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.student.R
import com.torsarex.student.viewmodel.TeacherInfoViewModel

/**
 * 老师信息: a teacher's profile (avatar, name, brief, counts), follow / unfollow after the login
 * check, and the teacher's posts paged with refresh and load-more.
 */
@Route(path = "/student/TeacherInfoActivity")
class TeacherInfoActivity : BaseUIActivity(), OnRefreshLoadMoreListener {
    private val viewModel by lazy { ViewModelProvider(this).get(TeacherInfoViewModel::class.java) }
    /**
     * Falls back to -1 when the extras or the key are missing, and is then sent as "-1".
     */
    private var teacherId = -1
    private var page = 1
    /**
     * Null until the profile loads; both the follow click and the follow result need it.
     */
    private var userInfo: UserInfoGson? = null
    private val adapter = DynamicAdapter()

    override fun getLayoutId(): Int = R.layout.student_activity_teacher_info

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.teacher_info_rec).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.teacher_info_rec).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.teacher_info_refresh).setOnRefreshLoadMoreListener(this)
        findViewById<TextView>(R.id.teacher_info_follow).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        teacherId = intent?.extras?.getInt("key teacher id", -1) ?: -1
        viewModel.userLiveData.observe(this) { result ->
            result.getOrNull()?.let { bindUser(it) }
        }
        viewModel.attentionLiveData.observe(this) { result ->
            val info = userInfo
            if (result.getOrNull() == true && info != null) {
                // On success the local state flips without a reload: 0 becomes 1, and any other
                // value becomes 0.
                info.isFocus = if (info.isFocus == 0) 1 else 0
                bindFollow(info)
            }
        }
        viewModel.dynamicLiveData.observe(this) { result ->
            val list = result.getOrNull()?.data
            // A missing or empty page ends both the refresh and the load-more and marks the list
            // as having no more data. A refresh that returns nothing leaves the old rows in place.
            if (list == null || list.list.isNullOrEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.teacher_info_refresh).finishLoadMoreWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.teacher_info_refresh).finishRefresh()
            } else {
                // The returned number becomes the page that the next load-more adds one to.
                page = SmartRefreshUtil.refreshOrLoadData(
                    findViewById(R.id.teacher_info_refresh), adapter, list.list, list.pageNum, list.pageSize
                )
            }
        }
        viewModel.refreshUser(teacherId.toString())
        // autoRefresh leads to onRefresh, which requests page 1.
        findViewById<SmartRefreshLayout>(R.id.teacher_info_refresh).autoRefresh()
    }

    override fun onMultiClick(v: android.view.View) {
        super.onMultiClick(v)
        if (v.id == R.id.teacher_info_follow) {
            // Taps that come before the profile arrives are ignored.
            val info = userInfo ?: return
            // Asks for the opposite of the current state: 1 to follow, 0 to unfollow.
            LoginManager.checkLogin {
                // Example: isFocus 0 sends 1 (follow), and isFocus 1 sends 0 (unfollow).
                viewModel.refreshAttention(if (info.isFocus == 0) 1 else 0, teacherId)
            }
        }
    }

    private fun bindUser(info: UserInfoGson) {
        userInfo = info
        GlideUtil.glide(this, findViewById<ImageView>(R.id.teacher_info_avatar), BaseParams.getHttpImgUrl(info.userHeadImg))
        // realName is preferred, with the nickname used only when realName is null.
        findViewById<TextView>(R.id.teacher_info_name).text = info.realName ?: info.userNickName
        // A null brief shows the shared placeholder string.
        findViewById<TextView>(R.id.teacher_info_brief).text = info.userBrief ?: getString(R.string.common_str_user_no_mark)
        findViewById<TextView>(R.id.teacher_info_num).text =
            "关注 ${info.userFocus}   粉丝 ${info.userFans}   作品 ${info.userWorks}"
        bindFollow(info)
    }

    private fun bindFollow(info: UserInfoGson) {
        // Any non-zero isFocus counts as followed.
        findViewById<TextView>(R.id.teacher_info_follow).text = if (info.isFocus == 0) "关注" else "已关注"
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.refreshDynamic(page, teacherId.toString())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is not advanced here but only when the result comes back, so a failed load-more
        // asks for the same page the next time.
        viewModel.refreshDynamic(page + 1, teacherId.toString())
    }

    private class DynamicAdapter :
        BaseQuickAdapter<CommunityListGson.ListBean, BaseViewHolder>(R.layout.student_item_teacher_dynamic) {
        override fun convert(holder: BaseViewHolder, item: CommunityListGson.ListBean) {
            holder.setText(R.id.item_dynamic_content, item.content)
            // createTime is shown as "yyyy-MM-dd HH:mm" through TimeUtil.
            holder.setText(R.id.item_dynamic_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime))
        }
    }
}
