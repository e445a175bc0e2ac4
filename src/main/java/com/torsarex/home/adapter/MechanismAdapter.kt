/*
 * Binds each organisation row with its logo, name, credit score, a tag flow that starts with the
 * area, and a horizontal strip of its works. The score layout is registered as a child click view,
 * so the screen that owns this adapter handles score taps through the adapter's item child click
 * listener.
 */
package com.torsarex.home.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.torsarex.home.R

/**
 * 机构列表: logo, name, credit score (child click on home_score_layout), the area and tag flow, and
 * the organisation's works in a horizontal strip.
 */
class MechanismAdapter(list: List<OrgGson>) :
    BaseQuickAdapter<OrgGson, BaseViewHolder>(R.layout.home_item_mechanism, list.toMutableList()) {
    init {
        addChildClickViewIds(R.id.home_score_layout)
    }

    override fun convert(holder: BaseViewHolder, item: OrgGson) {
        GlideUtil.glide(context, holder.getView<RoundedImageView>(R.id.item_mechanism_logo), BaseParams.getHttpImgUrl(item.orgLogo))
        holder.setText(R.id.item_mechanism_name, item.orgName)
        // A null credit shows as 0.
        holder.setText(R.id.item_mechanism_score, item.orgCredit ?: "0")
        // The first tag is the area (MechanismFlowTagAdapter styles position 0 as the location).
        val tags = mutableListOf<String>()
        // A missing or empty area adds no tag, so position 0 then holds the first ordinary tag.
        item.area?.areaName?.let { if (it.isNotEmpty()) tags.add(it) }
        if (!item.tagNames.isNullOrEmpty()) {
            // tagNames is split on commas and empty pieces are dropped, so "art,,music" gives two
            // tags.
            tags.addAll(StringUtil.splitStr(item.tagNames, ",").filter { !it.isNullOrEmpty() })
        }
        holder.getView<TagFlowLayout>(R.id.item_mechanism_tag).adapter =
            MechanismFlowTagAdapter(this, LayoutInflater.from(context), tags, tags)
        val rec = holder.getView<RecyclerView>(R.id.item_mechanism_rec)
        // A new layout manager and image adapter are set on every bind, so a recycled row shows
        // this organisation's works, and null works show an empty strip.
        rec.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rec.adapter = MechanismImgAdapter(context, item.works ?: emptyList())
    }
}
