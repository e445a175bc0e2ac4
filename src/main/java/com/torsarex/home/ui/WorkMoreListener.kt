package com.torsarex.home.ui

import android.view.View
import com.torsarex.common.LoginManager

/**
 * 学校相册 "more" on the organisation detail: the album by category, after the login check.
 */
class WorkMoreListener(private val activity: OrgDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.checkLogin {
            activity.openActivity("/home/OpusListActivity") {
                withInt("key org id", activity.orgId)
            }
        }
    }
}
