/*
 * Resolves a video address and loads a video's study records through two separate triggers.
 * refreshAddress and refreshStudyList each store their argument in a field before re-posting the
 * matching trigger. switchMap then reads that field when it calls the repository, so the field
 * must be assigned before the emission.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyDetailGson
import com.torsarex.common.logic.gson.VideoAddressGson
import com.torsarex.common.util.encryption.RsaUtilHelper
import kotlin.Result

class VideoStudyViewModel : ViewModel() {
    private val videoViewModel = MutableLiveData<String>()
    private val studyListViewModel = MutableLiveData<BaseGson<StudyDetailGson>>()

    private var path: String = ""
    private var videoId: Int = -1
    val videoLiveData: LiveData<Result<VideoAddressGson>> = Transformations.switchMap(videoViewModel) {
        // The second argument is recomputed by RsaUtilHelper.encode on every load rather than
        // being cached.
        Repository.videoAddressRepos(path, RsaUtilHelper.encode("YOUR_SIGN_KEY"))
    }
    val studyListLiveData: LiveData<Result<BaseGson<StudyDetailGson>>> = Transformations.switchMap(studyListViewModel) {
        Repository.lineVideoStudyRepos(videoId)
    }

    fun refreshAddress(url: String) {
        path = url
        // Re-emit the current value so switchMap reloads with the new path
        videoViewModel.value = videoViewModel.value
    }

    fun refreshStudyList(videoId: Int) {
        // videoId is set before the emission so lineVideoStudyRepos receives the new id.
        this.videoId = videoId
        studyListViewModel.value = studyListViewModel.value
    }

}
