/*
 * Binds a list of strings to the bind-school row layout. convert sets nothing, so each row keeps
 * its layout's defaults.
 */
package com.torsarex.student.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.student.R

class BindSchoolAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.student_item_bind_school, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
