/*
 * Binds each OrgGson into common_item_org: the logo through GlideUtil with
 * R.mipmap.common_icon_logo_square, the name, the credit passed through
 * StringUtil.oneDecimalPoint, and a tag list built from the area and the comma-separated tagNames.
 * A fresh OrgFlowTagAdapter renders those tags in the row's TagFlowLayout on every bind.
 */
package com.torsarex.common.adapter

import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.R
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.flowlayout.TagFlowLayout

/**
 * Organisation rows (logo, name, credit score, area and tags), e.g. the "其他分校" list.
 */
class OrgAdapter(list: MutableList<OrgGson>) :
    BaseQuickAdapter<OrgGson, BaseViewHolder>(R.layout.common_item_org, list) {

    override fun convert(holder: BaseViewHolder, item: OrgGson) {
        GlideUtil.glide(
            context,
            R.mipmap.common_icon_logo_square,
            holder.getView<RoundedImageView>(R.id.item_org_logo),
            BaseParams.getHttpImgUrl(item.orgLogo)
        )
        holder.setText(R.id.item_org_name, item.orgName)
        holder.setText(R.id.item_org_score, StringUtil.oneDecimalPoint(item.orgCredit))
        // The area goes first, so OrgFlowTagAdapter gives it the location icon.
        val tags = ArrayList<String>()
        // A null area, null areaName or empty name adds no area tag, so the first tag is then an
        // ordinary one.
        item.area?.areaName?.let { if (it.isNotEmpty()) tags.add(it) }
        if (!item.tagNames.isNullOrEmpty()) {
            // Null or empty pieces from the split are dropped; e.g. area "X" and tagNames "a,,b"
            // give tags [X, a, b].
            tags.addAll(StringUtil.splitStr(item.tagNames!!, ",").filterNot { it.isNullOrEmpty() }.map { it!! })
        }
        // The OrgFlowTagAdapter also receives this adapter and its data list, not only the row's
        // tags.
        holder.getView<TagFlowLayout>(R.id.item_org_flow).adapter =
            OrgFlowTagAdapter(this, LayoutInflater.from(context), data, tags)
    }
}
