/*
 * Binds course purchase-notice rows, each with an icon, a type label and an optional row of tag
 * chips. Tag chips are TextViews built in code and added to the row's LinearLayout. Rows with no
 * tags hide that layout, so a recycled holder never shows another item's chips.
 */
package com.torsarex.home.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.home.R

class CourseBuyNoticeAdapter(val list:MutableList<BuyNoticeBean>):BaseQuickAdapter<CourseBuyNoticeAdapter.BuyNoticeBean,BaseViewHolder>(R.layout.home_item_course_buy,list) {
    override fun convert(holder: BaseViewHolder, item: BuyNoticeBean) {
        holder.setImageResource(R.id.item_course_img,item.img)
        holder.setText(R.id.item_course_type,item.type)
        // Both null and an empty list take the else branch and hide the tag row.
        if (!item.tag.isNullOrEmpty()){
            val linear=holder.getView<LinearLayout>(R.id.item_tag_linear)
            linear.visibility=View.VISIBLE
            linear.removeAllViews()
            item.tag.forEach {
                val tagView=TextView(context)
                tagView.text=it
                tagView.setBackgroundResource(R.mipmap.home_icon_course_notice_bg)
                tagView.gravity=Gravity.CENTER
                // View.setPadding takes raw pixels, so the chip padding does not scale with screen
                // density.
                tagView.setPadding(3,2,3,2)
                val params=LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                // The 10 px right margin spaces the chips apart inside the horizontal row.
                params.setMargins(0,0,10,0)
                tagView.layoutParams=params
                // The row is cleared before tags are added, so a recycled holder shows only
                // this item's tags.
                linear.addView(tagView)
            }
        }else{
            // Hidden rather than cleared; the next item that has tags empties the layout before
            // filling it.
            holder.getView<LinearLayout>(R.id.item_tag_linear).visibility=View.GONE
        }
    }

    /**
     * img is a drawable resource id, because it is passed to setImageResource.
     */
    data class BuyNoticeBean(
        val img: Int,
        val type: String,
        val tag: List<String>?
    )
}
