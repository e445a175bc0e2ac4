/*
 * Serves a user page with three parts: the profile, a paged list of either the user's dynamics or
 * collections, and a paged daily list. Each refresh stores its inputs in fields and then re-posts
 * its trigger's own value, so the switchMap reruns with those fields. The list and daily requests
 * share page and params, so whichever refresh ran last decides what both requests read next.
 */
package com.torsarex.student.viewmodel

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

    private var userId: String = ""

    private val userModel = MutableLiveData<UserInfoGson>()

    val userLiveData = Transformations.switchMap(userModel) {
        Repository.userInfoRepos(userId)
    }

    fun refreshUser(userId: String) {
        // An empty id is ignored, so no fetch happens and the last profile stays.
        if (userId.isNotEmpty()) {
            this.userId = userId
            userModel.value = userModel.value
        }
    }

    private var type = 0

    private var page = -1

    private val dynamicModel = MutableLiveData<BaseGson<CommunityListGson>>()

    private val params = UserDynamicParams()

    val dynamicLiveData = Transformations.switchMap(dynamicModel) {
        // A type of 0 fetches dynamics, and any other value, such as 1, fetches collections, 10
        // items per page.
        when (type) {
            0 -> Repository.userDynamicRepos(page, 10, GsonUtil.toJson(params))
            else -> Repository.userCollectRepos(page, 10, GsonUtil.toJson(params))
        }
    }

    fun refreshDynamic(type: Int, page: Int, dynamicId: String) {
        this.type = type
        this.page = page
        params.userId = dynamicId
        dynamicModel.value = dynamicModel.value
    }

    private var dailyModel = MutableLiveData<BaseGson<DailyGson>>()

    val dailyLiveData = Transformations.switchMap(dailyModel) {
        // This reads the same page and params as the list above, which refreshDaily overwrites.
        Repository.userDailyRepos(page, 10, GsonUtil.toJson(params))
    }

    fun refreshDaily(page: Int, userId: String) {
        this.page = page
        params.userId = userId
        dailyModel.value = dailyModel.value
    }
}
