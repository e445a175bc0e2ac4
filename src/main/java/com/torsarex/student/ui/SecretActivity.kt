/*
 * Shows one tappable row, registered through RxMoreView and dispatched by view id in onMultiClick,
 * which opens ShieldedUserActivity.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R

class SecretActivity : BaseUIActivity() {

    override fun getLayoutId(): Int {
        return R.layout.student_activity_secret
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(this, findViewById<LinearLayout>(R.id.secret_lay))
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.secret_lay -> {
                // This activity is not finished, so pressing back returns here.
                startActivity(Intent(this, ShieldedUserActivity::class.java))
            }
        }
    }

}
