/*
 * Keeps the owning TeacherHorAdapter, the clicked adapter and the position, and on invoke opens a
 * route through the owner's context, which must be a BaseUIActivity.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsarex.common.ui.base.BaseUIActivity

internal class TeacherHorOnItemChildClick(internal val owner: TeacherHorAdapter,
		internal val adapter: BaseQuickAdapter<*, *>, 
		internal val position: Int) : Function0<Unit> {
		
	// Opens the teacher info page for the clicked item
	override fun invoke() {
		(owner.context as BaseUIActivity).openActivity("/student/TeacherInfoActivity", TeacherHorChildClickExtras(this))
	}
}
