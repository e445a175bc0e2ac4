/*
 * Opens the organisation goods detail for a tapped course row, only after LoginManager.checkLogin.
 * The row's course id travels under "key org course id".
 */
package com.torsarex.home.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torsarex.common.LoginManager
import com.torsarex.common.logic.gson.CourseGson

/**
 * A course row on the organisation detail: the course (goods) detail, after the login check.
 */
class StudyItemListener(private val activity: OrgDetailActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LoginManager.checkLogin {
            activity.openActivity("/home/OrgGoodsDetailActivity") {
                // Every item in the attached adapter must be a CourseGson; any other item type
                // throws ClassCastException at this cast.
                withInt("key org course id", (adapter.getItem(position) as CourseGson).id)
            }
        }
    }
}
