/*
 * Handles the tap on the honour wall's "more" button. Once LoginManager's check passes, it opens
 * HonorWallActivity with the organisation id, cover, name, honour count and logo taken from
 * OrgDetailActivity.
 */
package com.torsarex.home.ui

import android.view.View
import com.torsarex.common.LoginManager

/**
 * 荣誉墙 "more" on the organisation detail: the honour wall with the organisation's header data,
 * after the login check.
 */
class HonorMoreListener(private val activity: OrgDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.checkLogin {
            // bean is filled by initHttpData when the detail reply arrives, and the !! requires
            // the tap to come after that.
            val bean = activity.bean!!
            activity.openActivity("/home/HonorWallActivity") {
                withInt("key org id", activity.orgId)
                withString("key org bg", bean.orgCover)
                withString("key org name", bean.orgName)
                withString("key org honor num", bean.orgHonorCount)
                withString("key org logo", bean.orgLogo)
            }
        }
    }
}
