/*
 * Uploads an avatar from a path and submits edited profile fields. Each refresh method stores its
 * argument and then re-posts its trigger, so the switchMap calls Repository with that value.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.UpLoadImgGson
import com.torsarex.common.logic.params.UserInfoParams

class UserInfoViewModel : ViewModel() {

    /**
     * This is only assigned in refreshUserInfo, before that trigger fires, so the switchMap never
     * reads it uninitialised.
     */
    private lateinit var params: UserInfoParams

    private var url: String = ""

    private val avatarModel = MutableLiveData<UpLoadImgGson>()

    val avatarLiveData = Transformations.switchMap(avatarModel) {
        Repository.imagePathRepos(url)
    }

    fun refreshAvatar(url: String) {
        this.url = url
        avatarModel.value = avatarModel.value
    }

    private val userInfoModel = MutableLiveData<String>()

    val userInfoLiveData = Transformations.switchMap(userInfoModel) {
        Repository.userUpdateRepos(params)
    }

    fun refreshUserInfo(params: UserInfoParams) {
        this.params = params
        userInfoModel.value = userInfoModel.value
    }
}
