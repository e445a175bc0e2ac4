/*
 * Turns the organisation detail reply into page state. MulEmptyUtil chooses the status view from
 * the reply and from whether data is present, and runs the binding lambda for a usable reply.
 */
package com.torsarex.home.ui

import androidx.lifecycle.Observer
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.OrgDetailGson
import com.torsarex.common.widget.emptyview.MulEmptyUtil
import kotlinx.android.synthetic.main.home_activity_organ_detail.*

/**
 * Detail result of OrgDetailActivity: the status view follows the response, and a 200 with data
 * binds the page (initHttpData sets bean, which the score, phone and reserve taps use).
 */
class OrgDetailObserver(private val activity: OrgDetailActivity) : Observer<Result<BaseGson<OrgDetailGson>?>> {
    override fun onChanged(result: Result<BaseGson<OrgDetailGson>?>) {
        val gson = result.getOrNull()
        MulEmptyUtil.showStatusView(activity.org_detail_mul_lay, gson, gson?.data != null) {
            // The !! depends on this block running only for a reply whose data was non-null, the
            // flag passed just above.
            activity.initHttpData(gson!!.data)
        }
    }
}
