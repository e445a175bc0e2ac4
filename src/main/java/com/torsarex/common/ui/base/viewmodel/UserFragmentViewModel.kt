/*
 * Feeds a user screen with three separate streams: the profile, the dynamic or collected list, and
 * the daily list. Each stream is refetched when its refresh method re-emits a trigger LiveData.
 * The dynamic and daily streams share page and params, so each refresh overwrites the values the
 * other left before it triggers.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.DailyGson
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.params.UserDynamicParams
import com.torsarex.common.util.GsonUtil

class UserFragmentViewModel : ViewModel() {

    private val userModel = MutableLiveData<UserInfoGson>()
    private var dailyModel = MutableLiveData<BaseGson<DailyGson>>()
    private var userId: String = ""
    private var page = -1
    private var type = 0
    private val dynamicModel = MutableLiveData<BaseGson<CommunityListGson>>()
    private val params = UserDynamicParams()

    val userLiveData = Transformations.switchMap(userModel) {
        Repository.userInfoRepos(userId)
    }

    val dynamicLiveData = Transformations.switchMap(dynamicModel) {

        // pageType 0 selects the user's dynamics, and any other value, such as 1, selects the
        // collection list. Both ask for ten items per page.
        if (type == 0) {
            Repository.userDynamicRepos(page, 10, GsonUtil.toJson(params))
        } else {
            Repository.userCollectRepos(page, 10, GsonUtil.toJson(params))
        }

    }

    val dailyLiveData = Transformations.switchMap(dailyModel) {
        Repository.userDailyRepos(page, 10, GsonUtil.toJson(params))
    }
    fun refreshDaily(number: Int, userId: String) {
        page = number
        params.userId = userId
        dailyModel.value = dailyModel.value
    }

    fun refreshDynamic(pageType: Int, pageNumber: Int, dynamicId: String) {
        type = pageType
        page = pageNumber
        params.userId = dynamicId
        dynamicModel.value = dynamicModel.value
    }

    fun refreshUser(userId: String) {
        // An empty id is ignored, so no request is made and any profile already loaded stays in
        // place.
        if (userId.isNotEmpty()) {
            this.userId = userId
            userModel.value = userModel.value
        }
    }
}
