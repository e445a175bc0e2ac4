/*
 * Binds course entries to sign-up rows: a cover taken from the first image path, the name, a
 * sign-up count, a price and an optional category tag. The row's divider is hidden only on the
 * last position.
 */
package com.torsarex.common.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.CourseGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView

class OrgCourseAdapter(val list: MutableList<CourseGson>) :
    BaseQuickAdapter<CourseGson, BaseViewHolder>(R.layout.common_item_organ_sign_up, list) {
    override fun convert(holder: BaseViewHolder, item: CourseGson) {
        // Both branches set the divider, since holders are reused. With 5 courses, only position 4
        // hides item_org_study_li.
        if (holder.adapterPosition == list.size - 1) {
            holder.setGone(R.id.item_org_study_li, true)
        } else {
            holder.setGone(R.id.item_org_study_li, false)
        }

        // imgUrl stays empty when goodsImgs is null or empty, or when its first segment is empty.
        // "a.jpg,b.jpg" loads "a.jpg" through getHttpImgUrl.
        var imgUrl = ""

        val img: RoundedImageView = holder.getView(R.id.item_org_study_img)
        if (item.goodsImgs.isNullOrEmpty()) {
            GlideUtil.glide(context, img, imgUrl)
        } else {
            val split = StringUtil.splitStr(item.goodsImgs, ",")
            if (split.isNotEmpty()) {
                val url = split[0]
                if (url.isNotEmpty()) {
                    imgUrl = url
                }
            }
            GlideUtil.glide(context, img, BaseParams.getHttpImgUrl(imgUrl))
        }

        holder.setText(R.id.item_org_study_name, item.goodsName)

        holder.setText(R.id.item_org_study_num, "报名： ${item.shopNum}人")

        // The price text is shown only when goodsPrice is present.
        if (item.goodsPrice != null) {
            holder.setText(
                R.id.item_org_study_money,
                StringUtil.twoDecimalPoint(item.goodsPrice!!)
            )
        } else {
            holder.setText(R.id.item_org_study_money, "")
        }
        val textView: RoundTextView = holder.getView(R.id.item_study_att_txt)
        // A null or empty category hides the tag with INVISIBLE, so its space in the layout is
        // kept.
        if (item.categoryName.isNullOrEmpty()) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.VISIBLE
            holder.setText(R.id.item_study_att_txt, item.categoryName)
        }
    }
}
