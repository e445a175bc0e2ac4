package com.torsarex.common.util

import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Calls each callback once per crossing of the target view, with the showView tag storing which
 * side was last reported.
 */
object ScrollBarUtil {
    fun addScrollViewListener(scrollView: NestedScrollView, scrollToView: View, showView: View, toView: ()->Unit, noToView:()->Unit){
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // getLocationOnScreen gives the screen Y after this scroll; adding the scroll offset
                // back gives the Y the view stood at before any scroll, the distance to scroll to it.
                val position = IntArray(2)
                scrollToView.getLocationOnScreen(position)
                position[1] += scrollY
                // Any tag other than "scroll_y", null included, means the view is treated as not
                // yet reached.
                if(showView.tag != "scroll_y"){
                    if(scrollY >= position[1]){
                        showView.tag = "scroll_y"
                        toView.invoke()
                    }
                }else{
                    // Inside this branch the tag is always "scroll_y", so the first check always
                    // holds.
                    if(showView.tag != "scroll" && scrollY < position[1]) {
                        showView.tag = "scroll"
                        noToView.invoke()
                    }
                }
            }
        })
    }
}
