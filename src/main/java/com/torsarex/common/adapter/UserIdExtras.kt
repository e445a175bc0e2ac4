/*
 * Fills the route's Postcard with the userId of the TeacherGson at the action's position; the cast
 * throws if the adapter holds another item type.
 */
package com.torsarex.common.adapter

import com.alibaba.android.arouter.facade.Postcard
import com.torsarex.common.logic.gson.TeacherGson

class UserIdExtras(private val action: OpenUserDetailAction) : kotlin.Function1<Postcard, Unit> {
    override fun invoke(postcard: Postcard) {
        val item = action.adapter.getItem(action.position) as TeacherGson
        postcard.withInt("key user id", item.userId)
    }
}
