/*
 * Confirmation screen shown after a refund is submitted; the toolbar back arrow, the close button
 * and the system back key all start OrderManagerActivity.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import android.view.View
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R
import kotlinx.android.synthetic.main.student_activity_order_refund_succ.*

class OrderRefundSuccessActivity : BaseUIActivity() {

    override fun getLayoutId(): Int {
        return R.layout.student_activity_order_refund_succ
    }

    override fun initView() {
        super.initView()
        refund_success_bar.setLeftOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                val intent = Intent(this@OrderRefundSuccessActivity, OrderManagerActivity::class.java)
                startActivity(intent)
            }
        })

        // 关闭按钮
        refund_closed_btn.setOnClickListener {
            val intent = Intent(this, OrderManagerActivity::class.java)
            startActivity(intent)
        }

    }


    // super runs first, so the default back handling happens before the order manager is started.
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, OrderManagerActivity::class.java)
        startActivity(intent)
    }

}
