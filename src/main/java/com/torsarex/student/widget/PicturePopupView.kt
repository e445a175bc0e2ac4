/*
 * Shows a bottom sheet with three text rows: one starts a photo capture, one opens picture
 * selection, and one only closes the sheet. Both the capture and the selection report their
 * results to the callback passed into the constructor.
 */
package com.torsarex.student.widget

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.torsarex.common.util.picture.intentPhoto
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.student.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.core.BottomPopupView

/**
 * The context must be an AppCompatActivity, because both launch handlers cast it; any other
 * context type throws ClassCastException when the row is tapped.
 */
class PicturePopupView(context: Context,private val callBack:OnResultCallbackListener<LocalMedia>) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.student_popup_picture_view
    }

    override fun onCreate() {
        super.onCreate()
        initData()
    }

    private fun initData() {
        //拍摄
        findViewById<AppCompatTextView>(R.id.take_picture_txt).setOnClickListener {
            intentPhoto(true, true, context as AppCompatActivity,callBack)
            // The sheet is dismissed straight after the capture call; it does not wait for a
            // result, which goes to callBack on its own.
            dismiss()
        }

        //相册
        findViewById<AppCompatTextView>(R.id.photo_txt).setOnClickListener {
            intentPicture(context as AppCompatActivity, 1, true, ArrayList(),callBack)
            dismiss()
        }

        //取消
        findViewById<AppCompatTextView>(R.id.cancel_txt).setOnClickListener {
            dismiss()
        }
    }
}
