package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.AttentionParams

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
        // The follower is always the cached current user; id is the followed user, sent as text.
        attentionParams.userId = CacheRepository.getUserId()
        attentionParams.userFocusId = id.toString()
        // Reassigning the unchanged value still dispatches, rerunning attentionRepos with the
        // state and params set just before.
        attentionViewModel.value = attentionViewModel.value
    }

    fun refreshUserInfo(userId: String) {
        // Store the id before triggering, since the switchMap reads the field, not the emitted
        // value.
        this.userId = userId
        userInfoModel.value = userInfoModel.value
    }

}
