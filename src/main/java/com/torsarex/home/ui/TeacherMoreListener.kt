/*
 * After the login check, opens the organisation teacher list with the id of the organisation held
 * in activity.bean.
 */
package com.torsarex.home.ui

import android.view.View
import com.torsarex.common.LoginManager

/**
 * 教师背景 "more" on the organisation detail: the organisation's teachers, after the login check.
 */
class TeacherMoreListener(private val activity: OrgDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.checkLogin {
            activity.openActivity("/home/OrgTeacherListActivity") {
                // bean must already be loaded when the click arrives, because a null bean throws
                // at the !!.
                withInt("key org id", activity.bean!!.id)
            }
        }
    }
}
