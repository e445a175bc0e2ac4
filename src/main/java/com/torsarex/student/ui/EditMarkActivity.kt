/*
 * Edits the user's brief. The incoming text is shown in the edit box, and pressing the title bar's
 * right button sends the box text with the cached user id through UserInfoViewModel. A non-null
 * result stores the text in the cached user and closes the screen; a null result only shows a
 * failure toast and keeps the screen open.
 */
package com.torsarex.student.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R

/**
 * Edits the signature (brief) of the logged-in user. The current text comes in under "key user
 * mark"; a saved text is written back to the cached user, which the Student/Teacher tab shows.
 */
class EditMarkActivity : BaseUIActivity() {

    private val userInfoViewModel by lazy { ViewModelProvider(this).get(UserInfoViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.student_activity_edit_mark

    override fun initData() {
        super.initData()
        val edit = findViewById<AppCompatEditText>(R.id.edit_mark_edt)
        // A missing extra leaves the box as the layout defines it.
        intent.extras?.getString("key user mark")?.let { edit.setText(it) }

        // Registered before any click can start a request, so no result is missed.
        userInfoViewModel.userInfoLiveData.observe(this, {
            if (it.getOrNull() != null) {
                val user = CacheRepository.getUserInfo()
                // The box is read again when the result arrives, so text typed while waiting is
                // what ends up cached.
                user.userBrief = edit.text.toString()
                CacheRepository.cacheUserInfo(user)
                finish()
            } else {
                ToastUtil.showShort(this, "更新失败")
            }
        })

        findViewById<BaseTitleBar>(R.id.edit_mark_bar).setRightBtnListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                val params = UserInfoParams()
                params.userId = CacheRepository.getUserId()
                // Sends the box as it is, and an empty brief is sent too.
                params.userBrief = edit.text.toString()
                userInfoViewModel.refreshUserInfo(params)
            }
        })
    }
}
