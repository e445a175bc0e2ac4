/*
 * Keeps the inputs for a user's post list and for collect or like, report, follow and shield
 * actions in plain fields, and exposes each repository result as LiveData. Each refresh method
 * first writes its inputs into fields or shared params objects, then assigns a MutableLiveData
 * trigger its own current value. The matching switchMap lambda then reads those fields and calls
 * Repository, replacing the previous result source. Because the lambdas read the fields only when
 * they run, the writes must come before the trigger.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.logic.params.ItemParams

/**
 * 用户资料个人相关帖子 viewmodel
 * */
class UserTopicViewModel : ViewModel() {

    /**
     * Read by the listLiveData lambda when it runs; the page size is fixed at 10.
     */
    private var page = 1
    private val communityListViewModel = MutableLiveData<CommunityListGson>()

    private var state = -1
    private var isTrue = false
    private val params = ItemParams()
    private val collectViewModel = MutableLiveData<Boolean>()

    private val reportParams = ItemParams()
    private val reportViewModel = MutableLiveData<BaseGson<Boolean>>()

    private val attentionParams = AttentionParams()
    private val attentionViewModel = MutableLiveData<Boolean>()

    private var attentionState = -1
    private val shieldParams = IdParams()
    private val shieldViewModel = MutableLiveData<Boolean>()

    val listLiveData: LiveData<Result<BaseGson<CommunityListGson>>> =
        Transformations.switchMap(communityListViewModel) {
            Repository.communityListRepos(page, 10)
        }

    val collectLiveData: LiveData<Result<Boolean>> =
        Transformations.switchMap(collectViewModel) {
            // isTrue picks between collect and like, and both requests use the same state and
            // params.
            if (isTrue) {
                Repository.collectRepos(state, params)
            } else {
                Repository.likeRepos(state, params)
            }
        }

    val reportLiveData: LiveData<Result<BaseGson<Boolean>>> =
        Transformations.switchMap(reportViewModel) {
            Repository.reportRepos(reportParams)
        }

    val attentionLiveData: LiveData<Result<Boolean>> =
        Transformations.switchMap(attentionViewModel) {
            Repository.attentionRepos(attentionState, attentionParams)
        }

    /**
     * 屏蔽用户
     * */
    fun refreshShieldId(id: String) {
        shieldParams.userId = id
        // Setting the value to itself, which stays null here, still notifies observers, so
        // switchMap reruns with the new shieldParams. Like every setValue, this must run on the
        // main thread.
        shieldViewModel.value = shieldViewModel.value
    }

    val shieldLiveData: LiveData<Result<Boolean>> =
        Transformations.switchMap(shieldViewModel) {
            Repository.shieldIdRepos(shieldParams)
        }

    fun refreshList(page: Int) {
        this.page = page
        communityListViewModel.value = communityListViewModel.value
    }

    fun refreshCollect(state: Int, itemId: Int, isTrue: Boolean) {
        this.isTrue = isTrue
        this.state = state
        // The acting user comes from CacheRepository at call time, and itemId is sent as a string.
        params.userId = CacheRepository.userId
        params.dynamicId = itemId.toString()
        collectViewModel.value = collectViewModel.value
    }

    fun refreshReport(itemId: Int, type: String) {
        reportParams.userId = CacheRepository.userId
        reportParams.dynamicId = itemId.toString()
        reportParams.opeType = type
        reportViewModel.value = reportViewModel.value
    }

    fun refreshAttention(state: Int, itemId: Int) {
        attentionState = state

        attentionParams.userId = CacheRepository.userId
        // The followed id is itemId, while userId is the cached current user.
        attentionParams.userFocusId = itemId.toString()
        attentionViewModel.value = attentionViewModel.value
    }
}
