/*
 * Fetches the user's shield list from Repository each time refresh re-posts the trigger's value.
 * The trigger carries no data, and switchMap ignores it.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository

class UserShieldViewModel : ViewModel() {

    private val userModel = MutableLiveData<UserShieldViewModel>()

    val userLiveData = Transformations.switchMap(userModel) {
        Repository.userShieldRepos()
    }

    fun refresh() {
        userModel.value = userModel.value
    }
}
