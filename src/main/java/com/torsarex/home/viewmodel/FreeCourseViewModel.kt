/*
 * Backs a course screen with three separate request streams: a video address, the study detail for
 * one video id, and a follow-state change. Each refresh method writes the fields its stream reads
 * and then re-sets that stream's trigger LiveData, so switchMap calls Repository again with the
 * new values. Nothing loads until the matching refresh runs while its LiveData is observed.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyDetailGson
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.util.encryption.RsaUtilHelper

class FreeCourseViewModel : ViewModel() {
    private val videoViewModel = MutableLiveData<String>()
    private var path = ""
    val videoLiveData = Transformations.switchMap(videoViewModel) {
        Repository.videoAddressRepos(path,RsaUtilHelper.encode("YOUR_SIGN_KEY"))
    }
    private val detailViewModel = MutableLiveData<BaseGson<StudyDetailGson>>()
    private var videoId = -1
    val detailLiveData = Transformations.switchMap(detailViewModel) {
        Repository.studyDetailRepos(videoId)
    }

    //关注
    private val attentionParams = AttentionParams()
    private val attentionViewModel = MutableLiveData<Boolean>()
    private var attentionState = -1
    val attentionLiveData = Transformations.switchMap(attentionViewModel){
        Repository.attentionRepos(attentionState,attentionParams)
    }

    fun refreshAddress(url:String){
        path = url
        videoViewModel.value = videoViewModel.value
    }
    fun refreshDetail(videoId:Int){
        this.videoId = videoId
        detailViewModel.value = detailViewModel.value
    }
    /**
     * attentionParams is a single object changed in place, so each call overwrites the userId and
     * userFocusId used by the request it starts. The item id is sent as a string.
     */
    fun refreshAttention(state:Int,itemId:Int){
        attentionState = state
        attentionParams.userId = CacheRepository.userId
        attentionParams.userFocusId = itemId.toString()
        attentionViewModel.value = attentionViewModel.value
    }
}
