/*
 * Shows the screen opened after a post is published; its button closes it.
 */
package com.torsarex.community.ui

import androidx.appcompat.widget.AppCompatButton

import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.community.R

class ReleaseSuccessActivity : BaseUIActivity() {
    override fun getLayoutId(): Int {
        return R.layout.community_activity_release_success
    }

    override fun initView() {
        super.initView()
        findViewById<AppCompatButton>(R.id.release_finish_btn).setOnClickListener {
            finish()
        }
    }

}
