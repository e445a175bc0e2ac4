/*
 * Subclasses the home TeacherHorAdapter only to add a child-click handler, which passes every tap
 * to LoginManager.checkLogin wrapped in an OpenUserDetailAction holding this adapter, the clicked
 * adapter and the position.
 */
package com.torsarex.common.adapter

import com.torsarex.common.LoginManager
import com.torsarex.common.logic.gson.TeacherGson

/**
 * The teacher strip of a user's homepage (OrgIntroduceFragment): the home strip, where a tap on a
 * teacher opens that teacher's homepage once the user is logged in (OpenUserDetailAction).
 */
class TeacherHorAdapter(list: List<TeacherGson>) : com.torsarex.home.adapter.TeacherHorAdapter(list) {
    init {
        setOnItemChildClickListener { adapter, _, position ->
            LoginManager.checkLogin(OpenUserDetailAction(this, adapter, position))
        }
    }
}
