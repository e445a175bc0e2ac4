/*
 * Shows the order-success screen. Its one registered button opens the order manager route and
 * closes this screen, so Back does not return to it.
 */
package com.torsarex.home.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import kotlinx.android.synthetic.main.home_activity_order_success.*

@Route(path = "/home/OrderSuccessActivity")
class OrderSuccessActivity : BaseUIActivity() {
    override fun getLayoutId(): Int = R.layout.home_activity_order_success

    override fun initView() {
        super.initView()
        // Clicks on this button arrive through onMultiClick rather than a plain click listener.
        RxMoreView.setOnClickListeners(this, see_order_btn)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v.id == R.id.see_order_btn) {
            ARouter.getInstance().build("/student/OrderManagerActivity").navigation()
            finish()
        }
    }
}
