/*
 * Binds course items into quick-adapter rows with a cover image taken from the first
 * comma-separated entry of goodsImgs. Each row also shows the name, a sign-up count, a price with
 * two decimals and an optional category label. The same list is handed to the base class, so the
 * last-row check compares against the size of the data being shown.
 */
package com.torsarex.home.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.CourseGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class OrgCourseAdapter(val list: MutableList<CourseGson>) :
    BaseQuickAdapter<CourseGson, BaseViewHolder>(R.layout.home_item_organ_sign_up, list) {

    override fun convert(holder: BaseViewHolder, item: CourseGson) {
        val position = holder.adapterPosition
        // For a list of 3, position 2 hides item_org_study_li and positions 0 and 1 show it. Both
        // branches are set because rows are recycled.
        if (position == list.size - 1) {
            holder.setGone(R.id.item_org_study_li, true)
        } else {
            holder.setGone(R.id.item_org_study_li, false)
        }

        val imageView: RoundedImageView = holder.getView(R.id.item_org_study_img)
        if (item.goodsImgs.isNullOrEmpty().not()) {
            val goodsImgs = item.goodsImgs!!
            val array = StringUtil.splitStr(goodsImgs, ",")
            var string = ""
            if (array.isNotEmpty()) {
                val s = array[0]
                if (s.isNotEmpty()) {
                    string = s
                }
            }
            GlideUtil.glide(context, imageView, BaseParams.getHttpImgUrl(string))
        } else {
            GlideUtil.glide(context, imageView, "")
        }
        holder.setText(R.id.item_org_study_name, item.goodsName)
        holder.setText(R.id.item_org_study_num, "报名： ${item.shopNum}人")
        // When the price is null, the money text is left as it was, so a recycled row can keep the
        // previous item's price.
        item.goodsPrice?.let {
            holder.setText(
                R.id.item_org_study_money,
                StringUtil.twoDecimalPoint(it)
            )
        }
        val att = holder.getView<RoundTextView>(R.id.item_study_att_txt)
        if (item.categoryName.isNullOrEmpty().not()) {
            att.visibility = View.VISIBLE
            holder.setText(R.id.item_study_att_txt, item.categoryName)
        } else {
            // INVISIBLE keeps the label's space, so the other views in the row do not shift.
            att.visibility = View.INVISIBLE
        }
    }
}
