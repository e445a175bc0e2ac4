/*
 * Submits a suggestion and uploads its images. Each refresh stores its input in a field and then
 * re-posts a trigger, so switchMap calls Repository with that input.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.UpLoadImgGson
import com.torsarex.common.logic.params.UserSuggestParams

class UserSuggestViewModel : ViewModel() {

    /**
     * This is set in refresh before the trigger fires, so the submit always uses the latest
     * params.
     */
    private lateinit var params: UserSuggestParams

    private val suggestViewModel = MutableLiveData<String>()

    val userInfoLiveData = Transformations.switchMap(suggestViewModel) {
        Repository.userSuggestRepos(params)
    }

    fun refresh(params: UserSuggestParams) {
        this.params = params
        suggestViewModel.value = suggestViewModel.value
    }

    /**
     * This is set in refreshUploadImg before its trigger, so imagePathRepos reads the list passed
     * last.
     */
    private lateinit var urls: List<String>

    private val imgModel = MutableLiveData<UpLoadImgGson>()

    val imgLiveData = Transformations.switchMap(imgModel) {
        Repository.imagePathRepos(urls)
    }

    fun refreshUploadImg(urls: List<String>) {
        this.urls = urls
        imgModel.value = imgModel.value
    }
}
