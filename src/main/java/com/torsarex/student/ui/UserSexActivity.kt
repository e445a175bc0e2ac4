/*
 * Lets the user pick one of two values by tapping one of two layouts, shows the pick by swapping
 * the selected and default icons, and sends it through UserInfoViewModel.refreshUserInfo when the
 * title bar's right button is pressed. A starting value can arrive in the intent extras under "key
 * sex type". When userInfoLiveData emits a non-null result, the activity returns the current value
 * under that same key with result code CODE_USER_SEX and finishes; otherwise it shows a short
 * toast and stays open. The field sexType is the shared state: only serSexView writes it, and both
 * the send and the returned result read it.
 */
package com.torsarex.student.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.Constant
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import kotlinx.android.synthetic.main.student_activity_user_sex.*

class UserSexActivity : BaseUIActivity() {

    private val userInfoViewModel by lazy { ViewModelProvider(this)[UserInfoViewModel::class.java] }

    // Defaults to 1, which is what gets sent if neither the extras nor a tap set it; serSexView
    // draws any value other than 0 the same way as 1.
    private var sexType = 1

    override fun getLayoutId(): Int {
        return R.layout.student_activity_user_sex
    }

    override fun initView() {
        super.initView()

        RxMoreView.setOnClickListeners(this, sex_boy_lay, sex_girl_lay)
    }

    override fun initData() {
        super.initData()

        val extras = intent.extras
        if (extras != null) {
            // getInt gives 0 when the key is absent, so extras without this key preselect 0; this
            // local shadows the field, and serSexView copies it across.
            val sexType = extras.getInt("key sex type")
            serSexView(sexType)
        }

        userInfoViewModel.userInfoLiveData.observe(this, Observer { result ->
            val itemData = result.getOrNull()
            if (itemData != null) {
                val data = Intent()
                // This reads the field at response time, so a tap made between sending and the
                // response changes the value returned.
                data.putExtra("key sex type", sexType)
                setResult(Constant.IntentCode.CODE_USER_SEX, data)
                finish()
            } else {
                ToastUtil.showShort(this@UserSexActivity, "更新失败")
            }
        })

        sex_bar.setRightBtnListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                val params = UserInfoParams()
                params.userId = CacheRepository.userId
                // Sent as its decimal string, so 0 becomes "0".
                params.userSex = sexType.toString()
                userInfoViewModel.refreshUserInfo(params)
            }

        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)

        when (v.id) {
            // The boy layout maps to 1 and the girl layout to 0, matching the two branches in
            // serSexView.
            R.id.sex_boy_lay -> serSexView(1)
            R.id.sex_girl_lay -> serSexView(0)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun serSexView(type: Int) {
        // Stores the type first, so the value sent or returned always matches the icons just
        // drawn: 0 marks the girl icon selected, and any other value marks the boy icon.
        sexType = type
        if (type == 0) {
            sex_boy_img.setImageDrawable(getDrawable(R.mipmap.student_icon_selected_default))
            sex_girl_img.setImageDrawable(getDrawable(R.mipmap.student_icon_selected))
        } else {
            sex_boy_img.setImageDrawable(getDrawable(R.mipmap.student_icon_selected))
            sex_girl_img.setImageDrawable(getDrawable(R.mipmap.student_icon_selected_default))
        }
    }
}
