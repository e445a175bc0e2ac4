/*
 * Shows a bottom sheet with three options: edit, crop and record. The caller registers one
 * callback per option through `initClick`. A tap on an option animates its icon and then calls
 * `PermissionUt.cameraFilePermission`. Inside the block passed to that call, the matching callback
 * runs and the popup dismisses.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.torsarex.common.R
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.PermissionUt
import com.lxj.xpopup.core.BottomPopupView

class VideoEditPopup(context: Context) : BottomPopupView(context) {

    /**
     * These three fields stay null until `initClick` runs. A null callback is skipped by
     * `?.invoke()`, but the popup still dismisses.
     */
    private var editClick: (() -> Unit)? = null
    private var cropClick: (() -> Unit)? = null
    private var recordClick: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.community_popup_video_edit
    }

    /**
     * The fields are read only at tap time, so calling this any time before the user taps is
     * enough.
     */
    fun initClick(editClick: () -> Unit, cropClick: () -> Unit, recordClick: () -> Unit) {
        this.editClick = editClick
        this.cropClick = cropClick
        this.recordClick = recordClick
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RelativeLayout>(R.id.video_edit_lay).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                AnimationUtil.scaleAnimation(findViewById<ImageView>(R.id.video_edit_img), 0.95f)
                // The callback and `dismiss` live inside the permission block. If that block is
                // not invoked, the popup stays open and nothing runs.
                PermissionUt.cameraFilePermission(context) {
                    editClick?.invoke()
                    dismiss()
                }
            }
        })
        findViewById<RelativeLayout>(R.id.video_crop_lay).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                AnimationUtil.scaleAnimation(findViewById<ImageView>(R.id.video_crop_img), 0.95f)
                PermissionUt.cameraFilePermission(context) {
                    cropClick?.invoke()
                    dismiss()
                }
            }
        })
        findViewById<RelativeLayout>(R.id.video_record_lay).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                AnimationUtil.scaleAnimation(findViewById<ImageView>(R.id.video_record_img), 0.95f)
                PermissionUt.cameraFilePermission(context) {
                    recordClick?.invoke()
                    dismiss()
                }
            }
        })
    }
}
