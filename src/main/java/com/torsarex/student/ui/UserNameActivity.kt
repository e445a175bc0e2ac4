/*
 * Lets the user change their nickname and returns the saved name to the caller. initData prefills
 * the field from the extra, the title bar's right button sends the new name through
 * UserInfoViewModel, and userInfoLiveData decides between returning the name and showing a failure
 * toast.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.Constant
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.EditUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel

class UserNameActivity : BaseUIActivity() {

    private val userInfoViewModel by lazy { ViewModelProvider(this).get(UserInfoViewModel::class.java) }
    private var userName: String = ""
    override fun getLayoutId(): Int {
       return R.layout.student_activity_user_name
    }

    override fun initView() {
        super.initView()
        // The field gets EditUtil.LimitEdtView, built with the value 6, as its text watcher.
        findViewById<AppCompatEditText>(R.id.user_name_edt).addTextChangedListener(
            EditUtil.LimitEdtView(
                this, findViewById<AppCompatEditText>(R.id.user_name_edt),6
            )
        )
    }

    override fun initData() {
        super.initData()
        // With no extras or no name extra, the field starts empty.
        intent.extras?.getString("key user name")?.run {
            userName = this
            findViewById<AppCompatEditText>(R.id.user_name_edt).setText(userName)
        }

        userInfoViewModel.userInfoLiveData.observe(this, {
            val result = it.getOrNull()
            // On success the field's current text goes back under CODE_USER_NAME as the result
            // code, which UserInfoActivity switches on.
            if (result != null) {
                val intent = Intent()
                intent.putExtra("key user name",findViewById<AppCompatEditText>(R.id.user_name_edt).text.toString())
                setResult(Constant.IntentCode.CODE_USER_NAME, intent)
                finish()
            }else{
                // 更新失败 means the update failed; the screen stays open so the user can try again.
                ToastUtil.showShort(this,"更新失败")
            }
        })

        findViewById<BaseTitleBar>(R.id.user_name_bar).setRightBtnListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // An empty field sends no request and shows 昵称不能为空 (nickname cannot be empty);
                // TextUtils.isEmpty checks only length, so text of spaces is sent.
                if (!TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.user_name_edt).text)) {
                    val params = UserInfoParams()
                    params.userId = CacheRepository.getUserId()
                    params.userNickName =
                        findViewById<AppCompatEditText>(R.id.user_name_edt).text.toString()
                    userInfoViewModel.refreshUserInfo(params)
                } else {
                    ToastUtil.showShort(this@UserNameActivity, "昵称不能为空")
                }
            }

        })
    }
}
