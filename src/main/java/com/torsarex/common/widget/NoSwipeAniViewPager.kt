/*
 * Both touch hooks return false, so the pager neither takes touches from its pages nor consumes
 * any itself. Only setCurrentItem calls from code move it.
 */
package com.torsarex.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager the finger cannot swipe; pages changed from code keep the slide animation. */
class NoSwipeAniViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
