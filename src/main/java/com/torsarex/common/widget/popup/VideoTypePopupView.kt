/*
 * Shows a bottom sheet with two choices and a cancel entry. The caller sets both callbacks through
 * `setListener`, and `onCreate` wires the taps via `initData`. A choice runs its callback and then
 * dismisses. Cancel only dismisses.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.torsarex.common.R
import com.lxj.xpopup.core.BottomPopupView

class VideoTypePopupView(context: Context) : BottomPopupView(context) {

    /**
     * Both fields are null until `setListener` is called; a null callback is skipped and the tap
     * just closes the popup.
     */
    private var dynamic: (() -> Unit)? = null
    private var works: (() -> Unit)? = null


    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_video_type
    }

    fun setListener(dynamic: () -> Unit, works: () -> Unit) {
        this.dynamic = dynamic
        this.works = works
    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }


    private fun initData() {
        findViewById<AppCompatTextView>(R.id.popup_dynamic_txt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The callback runs before `dismiss`, so it executes while the popup is still
                // showing.
                dynamic?.invoke()
                dismiss()
            }
        })
        findViewById<AppCompatTextView>(R.id.popup_works_txt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                works?.invoke()
                dismiss()
            }
        })
        findViewById<AppCompatTextView>(R.id.video_cancel_txt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }
}
