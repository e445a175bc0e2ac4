/*
 * Shows a confirmation screen after a suggestion is sent; initView registers the close button with
 * RxMoreView so its taps reach onMultiClick.
 */
package com.torsarex.student.ui

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R

class SuggestSuccessActivity : BaseUIActivity() {
    override fun getLayoutId(): Int {
        return R.layout.student_activity_suggest_success
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(this, findViewById<AppCompatButton>(R.id.suggest_closed_btn))
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Only the close button is registered, so any other id does nothing here.
        if (v.id == R.id.suggest_closed_btn) {
             finish()
        }
    }
}
