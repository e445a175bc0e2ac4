/*
 * Drives a profile screen through four request streams: loading a user's info, changing follow
 * state, sending an avatar path and saving edited info. Each public refresh method stores its
 * inputs in fields and re-emits one trigger LiveData. That stream's switchMap lambda reads those
 * fields to build its Repository call.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.UpLoadImgGson
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.UserInfoParams

class UserInfoViewModel : ViewModel() {

    private var userId: String = ""
    private val userInfoModel = MutableLiveData<UserInfoGson>()
    private val attentionParams = AttentionParams()
    private val attentionViewModel = MutableLiveData<Boolean>()
    private var attentionState = -1

    val userLiveData = Transformations.switchMap(userInfoModel) {
        Repository.userInfoRepos(userId)
    }

    val attentionLiveData = Transformations.switchMap(attentionViewModel) {
        Repository.attentionRepos(attentionState, attentionParams)
    }

    fun refreshAttention(state: Int, id: Int) {
        attentionState = state
        // userId is read from CacheRepository at each call, while the given id is sent as text;
        // for example, 42 becomes "42".
        attentionParams.userId = CacheRepository.getUserId()
        attentionParams.userFocusId = id.toString()
        attentionViewModel.value = attentionViewModel.value
    }

    fun refreshUserInfo(userId: String) {
        this.userId = userId
        userInfoModel.value = userInfoModel.value
    }

    /**
     * Only userInfoLiveData's lambda reads this. That lambda can run only after
     * refreshUserInfo(params) has assigned it, because only that method ever gives userUpdateModel
     * a value.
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

    private val userUpdateModel = MutableLiveData<String>()

    val userInfoLiveData = Transformations.switchMap(userUpdateModel) {
        Repository.userUpdateRepos(params)
    }

    /**
     * This overload of refreshUserInfo saves edited info, while the String overload loads a
     * profile.
     */
    fun refreshUserInfo(params: UserInfoParams) {
        this.params = params
        userUpdateModel.value = userUpdateModel.value
    }
}
