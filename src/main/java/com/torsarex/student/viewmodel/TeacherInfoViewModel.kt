/*
 * Loads a user's profile, sends an attention state change, and pages through a user's dynamics,
 * each through its own trigger and result pair. Each refresh method writes its inputs into private
 * fields, then sets its trigger LiveData to its own current value; that still counts as a change,
 * so switchMap reruns and exposes the LiveData that the matching Repository call returns. The
 * fields must be written before the trigger, because the lambda reads them when it runs, and that
 * happens only while the result is observed.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.UserDynamicParams
import com.torsarex.common.util.GsonUtil

class TeacherInfoViewModel : ViewModel() {

    private var userId: String = ""

    private val userModel = MutableLiveData<UserInfoGson>()

    /**
     * The emitted value is ignored, so only the userId field decides which profile is fetched.
     */
    val userLiveData = Transformations.switchMap(userModel) {
        Repository.userInfoRepos(userId)
    }

    fun refreshUser(userId: String) {
        // An empty id is dropped, so no request runs and observers keep the previous result.
        if (userId.isNotEmpty()) {
            this.userId = userId
            userModel.value = userModel.value
        }
    }

    private val attentionParams = AttentionParams()

    private val attentionViewModel = MutableLiveData<Boolean>()

    private var attentionState = -1

    val attentionLiveData = Transformations.switchMap(attentionViewModel) {
        Repository.attentionRepos(attentionState, attentionParams)
    }

    fun refreshAttention(state: Int, itemId: Int) {
        attentionState = state
        // The acting user comes from the cache, and the focused user is itemId as text, so 42
        // becomes "42".
        attentionParams.userId = CacheRepository.getUserId()
        attentionParams.userFocusId = itemId.toString()
        attentionViewModel.value = attentionViewModel.value
    }

    private var page = -1

    private val dynamicModel = MutableLiveData<BaseGson<CommunityListGson>>()

    private val params = UserDynamicParams()

    val dynamicLiveData = Transformations.switchMap(dynamicModel) {
        // Each request asks for 10 items of the stored page.
        Repository.userDynamicRepos(page, 10, GsonUtil.toJson(params))
    }

    fun refreshDynamic(page: Int, dynamicId: String) {
        this.page = page
        params.userId = dynamicId
        dynamicModel.value = dynamicModel.value
    }
}
