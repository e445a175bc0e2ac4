/*
 * Exposes the home tag list and the current user's selected tags as LiveData, which reload from
 * the repository whenever refreshTag or refreshUserTag re-emits its trigger.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.logic.gson.UserSelectTagGson

/**
 * 用户标签
 */
class UserTagViewModel : ViewModel() {
    private val tagViewModel = MutableLiveData<List<TagGson>>()
    private val userTagViewModel = MutableLiveData<UserSelectTagGson>()
    //获取首页标签
    val tagLiveData: LiveData<Result<List<TagGson>>> = Transformations.switchMap(tagViewModel) { Repository.homeTagRepos() }
    //获取用户标签
    val userSelectTagLiveData: LiveData<Result<UserSelectTagGson>> = Transformations.switchMap(userTagViewModel) { Repository.selectedTagRepos(CacheRepository.userId) }
    fun refreshTag(){
        tagViewModel.value = tagViewModel.value
    }
    /**
     * The user id is read from CacheRepository each time the lambda runs, so a refresh after a
     * user change queries the new id.
     */
    fun refreshUserTag(){
        userTagViewModel.value = userTagViewModel.value
    }
}
