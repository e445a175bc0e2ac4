/*
 * Bottom sheet where the user picks one of three rows and then confirms. Each row tap animates the
 * row, marks its own icon as selected, clears the other two icons, and stores 0, 1 or 2 in type.
 * Only the confirm button reports that value, through the SelectCallBack set with setOnCallBack.
 * Cancel discards the choice.
 */
package com.torsarex.student.widget

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torsarex.common.util.AnimationUtil
import com.torsarex.student.R
import com.lxj.xpopup.core.BottomPopupView

/**
* 菜单弹窗
*/
class PriPopup(context: Context):BottomPopupView(context) {
    /**
     * Holds the current choice, 0, 1 or 2 by row. It stays 0 if the user confirms without tapping
     * any row.
     */
    private var type:Int=0
    /**
     * Null until setOnCallBack runs; confirming with no callback set only dismisses the sheet.
     */
    private var callBack: SelectCallBack?=null
    fun setOnCallBack(callBack: SelectCallBack){
        this.callBack=callBack
    }

    interface SelectCallBack {
        fun  callBack(type:Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.student_popup_pri
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        findViewById<TextView>(R.id.writer_cancel).setOnClickListener {
            dismiss()
        }
        // Dismiss runs first, then the stored type is passed on. For example, tapping the second
        // row and then confirming delivers 1.
        findViewById<TextView>(R.id.writer_sure).setOnClickListener {
            dismiss()
            callBack?.callBack(type)

        }
        // All three row handlers follow one pattern: a 0.95 scale animation on the tapped row,
        // then all three icons are set so only that row shows the selected image, then type is
        // overwritten. The last row tapped wins.
        findViewById<RelativeLayout>(R.id.all_show_lay).setOnClickListener {
            AnimationUtil.scaleAnimation(findViewById<RelativeLayout>(R.id.all_show_lay),0.95f)
            findViewById<ImageView>(R.id.all_img).setImageResource(R.mipmap.student_icon_selected)
            findViewById<ImageView>(R.id.write_fans_img).setImageResource(R.mipmap.student_icon_selected_default)
            findViewById<ImageView>(R.id.write_owner_img).setImageResource(R.mipmap.student_icon_selected_default)
            type=0

        }
        findViewById<RelativeLayout>(R.id.fans_show_lay).setOnClickListener {
            AnimationUtil.scaleAnimation(findViewById<RelativeLayout>(R.id.fans_show_lay),0.95f)
            findViewById<ImageView>(R.id.all_img).setImageResource(R.mipmap.student_icon_selected_default)
            findViewById<ImageView>(R.id.write_fans_img).setImageResource(R.mipmap.student_icon_selected)
            findViewById<ImageView>(R.id.write_owner_img).setImageResource(R.mipmap.student_icon_selected_default)
            type=1

        }

        findViewById<RelativeLayout>(R.id.owner_show_lay).setOnClickListener {
            AnimationUtil.scaleAnimation(findViewById<RelativeLayout>(R.id.owner_show_lay),0.95f)
            findViewById<ImageView>(R.id.all_img).setImageResource(R.mipmap.student_icon_selected_default)
            findViewById<ImageView>(R.id.write_fans_img).setImageResource(R.mipmap.student_icon_selected_default)
            findViewById<ImageView>(R.id.write_owner_img).setImageResource(R.mipmap.student_icon_selected)
            type=2

        }
    }



    private fun initData() {
    }
}
