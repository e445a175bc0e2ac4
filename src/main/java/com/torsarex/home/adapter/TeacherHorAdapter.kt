/*
 * Binds teachers in a horizontal row with photo, name and years of teaching. A tap on a row's
 * layout goes through LoginManager.checkLogin, which receives a TeacherHorOnItemChildClick holding
 * this adapter, the adapter that reported the click and the position.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.torsarex.common.LoginManager
import com.torsarex.common.logic.gson.TeacherGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R

/**
 * Horizontal teacher strip (organisation detail, course detail). A tap on a teacher opens the
 * teacher info page once the user is logged in (TeacherHorOnItemChildClick).
 */
open class TeacherHorAdapter(list: List<TeacherGson>) :
    BaseQuickAdapter<TeacherGson, BaseViewHolder>(R.layout.home_item_teacher_hor, list.toMutableList()) {
    init {
        addChildClickViewIds(R.id.item_teacher_hor_lay)
        // Set in init, so every instance handles the tap itself; a caller that sets its own item
        // child click listener replaces this one.
        setOnItemChildClickListener { adapter, _, position ->
            LoginManager.checkLogin(TeacherHorOnItemChildClick(this, adapter, position))
        }
    }

    override fun convert(holder: BaseViewHolder, item: TeacherGson) {
        GlideUtil.glide(context, holder.getView<RoundedImageView>(R.id.item_teacher_hor_img), BaseParams.getHttpImgUrl(item.profileImg))
        holder.setText(R.id.item_teacher_hor_name, item.realName)
        // A workAge of 0 leaves the text empty; a workAge of 5 shows 5 followed by the years
        // suffix.
        holder.setText(R.id.item_teacher_hor_age, if (item.workAge == 0) "" else "${item.workAge}年教龄")
    }
}
