/*
 * Adds the clicked teacher's userId to the navigation request, reading the adapter item at the
 * click's position as a TeacherGson.
 */
package com.torsarex.home.adapter

import com.alibaba.android.arouter.facade.Postcard
import com.torsarex.common.logic.gson.TeacherGson

internal class TeacherHorChildClickExtras(private val click: TeacherHorOnItemChildClick) : Function1<Postcard, Unit> {
	override fun invoke(buildIntent: Postcard): Unit {
		buildIntent.withInt("key teacher id", ((click.adapter.getItem(click.position)) as TeacherGson).userId)
	}
}
