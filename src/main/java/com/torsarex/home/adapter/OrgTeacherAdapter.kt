/*
 * Lists teachers with a photo, name and school, plus a years-of-teaching label that is hidden when
 * workAge is zero. showImgView opens a popup over every non-empty profile image path, starting at
 * the path equal to url.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.TeacherGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class OrgTeacherAdapter(val list: MutableList<TeacherGson>) : BaseQuickAdapter<TeacherGson, BaseViewHolder>(R.layout.home_item_organ_teacher, list) {
    init {
        addChildClickViewIds(R.id.item_org_teacher_img)
        addChildClickViewIds(R.id.item_teacher_lay)
    }
    override fun convert(holder: BaseViewHolder, item: TeacherGson) {
        val imageView: RoundedImageView = holder.getView(R.id.item_org_teacher_img)
        GlideUtil.glide(context, imageView, BaseParams.getHttpImgUrl(item.profileImg))
        holder.setText(R.id.item_teacher_name, item.realName)
        holder.setText(R.id.item_teacher_school, item.cardSchool)
        // Both branches set visibility because a recycled row may carry the other state.
        if (item.workAge == 0) {
            holder.setGone(R.id.item_teacher_work_age_l, true)
        } else {
            holder.setGone(R.id.item_teacher_work_age_l, false)
            holder.setText(R.id.item_teacher_work_age_l, "${item.workAge}年教龄")
        }
    }

    fun showImgView(url: String, img: RoundedImageView) {

        val urlsList: MutableList<String> = ArrayList()
        for (bean in data) {
            // Raw profileImg values are collected, not getHttpImgUrl results, so url must be in
            // the same raw form to be matched.
            urlsList.add(bean.profileImg)
        }
        // Empty paths are removed before the index lookup, so the index matches the popup list.
        // For example, ["a","","b"] becomes ["a","b"], and url "b" gives index 1.
        urlsList.removeAll(listOf(""))
        var s = urlsList.indexOfFirst { it == url } /// 查到哪个图片的位置
        // A url that is not found falls back to the first image.
        if (s < 0) {
            s = 0
        }

        ScanImageUtil.showImgListPopup(context, urlsList, img, s)
    }
}
