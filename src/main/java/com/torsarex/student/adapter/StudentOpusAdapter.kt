/*
 * Binds each StudentOpusModel to the student_item_opus data-binding layout by assigning it to the
 * layout's studentOpus variable.
 */
package com.torsarex.student.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.torsarex.student.R
import com.torsarex.student.StudentOpusModel
import com.torsarex.student.databinding.StudentItemOpusBinding

class StudentOpusAdapter(list: MutableList<StudentOpusModel>) : BaseQuickAdapter<StudentOpusModel, BaseDataBindingHolder<StudentItemOpusBinding>>(R.layout.student_item_opus, list) {
    override fun convert(holder: BaseDataBindingHolder<StudentItemOpusBinding>, item: StudentOpusModel) {
        val binding = holder.dataBinding
        // If dataBinding is null, the row is left unbound. executePendingBindings applies the new
        // item at once, so a recycled row does not wait for the next frame to update.
        binding?.apply {
            studentOpus = item
            executePendingBindings()
        }
    }
}
