/*
 * Click action that casts the adapter's context to BaseUIActivity, opens the user detail route
 * with extras filled by UserIdExtras from the stored adapter and position, then finishes the
 * current activity.
 */
package com.torsarex.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsarex.common.ui.base.BaseUIActivity

class OpenUserDetailAction(
    private val teacherAdapter: TeacherHorAdapter,
    val adapter: BaseQuickAdapter<*, *>,
    val position: Int
) : kotlin.Function0<Unit> {
    override fun invoke() {
        (teacherAdapter.context as BaseUIActivity).openActivity(
            "/home/UserDetailActivity",
            UserIdExtras(this@OpenUserDetailAction)
        )
        (teacherAdapter.context as BaseUIActivity).finish()
    }
}
