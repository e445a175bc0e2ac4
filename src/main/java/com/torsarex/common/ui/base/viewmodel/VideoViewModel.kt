/*
 * Serves short-video screens with five request streams: the classified video list, a user's video
 * list, a user's collected videos, the collection state of one video, and follow state. Each
 * refresh method writes fields and then re-emits a trigger LiveData, and the matching switchMap
 * lambda reads those fields when it runs. page and idParams are shared between streams. A lambda
 * that runs later, such as when an observer first attaches, sees whichever refresh wrote them
 * last.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.AliyunVideoListBean
import com.torsarex.common.logic.gson.ShortVideoBean
import com.torsarex.common.logic.gson.VideoAuthGson
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.util.GsonUtil

class VideoViewModel : ViewModel() {

    private var type: Int = 0
    private var page = 0
    private var num = 0
    private var userVideoType = 0
    private var videoId: Int = -1
    private var state: Int = 0
    private val idParams = IdParams()



    private val videoListViewModel = MutableLiveData<AliyunVideoListBean>()
    private val userVideoListViewModel = MutableLiveData<AliyunVideoListBean>()
    private val videoGoodViewModel = MutableLiveData<Boolean>()
    private val videoAuthViewModel = MutableLiveData<VideoAuthGson>()

    /**
     * type, page and num go to videoListRepos with a fixed page size of 10. num holds the classify
     * argument of refreshListVideo.
     */
    val listLiveData = Transformations.switchMap(videoListViewModel) { item ->
        Repository.videoListRepos(type, page, num, 10)
    }

    val videoStateLiveData = Transformations.switchMap(videoGoodViewModel) {
        Repository.videoCollectionRepos(videoId, state)
    }

    val userVideoListLiveData = Transformations.switchMap(userVideoListViewModel) {
        Repository.userVideoListRepos(userVideoType, page, 10, GsonUtil.toJson(idParams))
    }

    private val collectVideoModel = MutableLiveData<ShortVideoBean>()

    val collectLiveData = Transformations.switchMap(collectVideoModel) {
        Repository.collectVideoRepos(page, 10, GsonUtil.toJson(idParams))
    }

    private val attentionParams = AttentionParams()
    private val attentionViewModel = MutableLiveData<Boolean>()
    private var attentionState: Int = -1

    val attentionLiveData = Transformations.switchMap(attentionViewModel) {
        Repository.attentionRepos(attentionState, attentionParams)
    }

    /**
     * The current user id is read from CacheRepository on each call, and the target id is sent as
     * text.
     */
    fun refreshAttention(state: Int, id: Int) {
        attentionState = state
        attentionParams.userId = CacheRepository.getUserId()
        attentionParams.userFocusId = id.toString()
        attentionViewModel.value = attentionViewModel.value
    }

    fun refreshCollectVideoList(pageNumber: Int, userId: String) {
        page = pageNumber
        idParams.userId = userId
        collectVideoModel.value = collectVideoModel.value
    }

    fun refreshListVideo(videoType: Int, pageNumber: Int, classify: Int) {
        type = videoType
        page = pageNumber
        num = classify
        videoListViewModel.value = videoListViewModel.value
    }


    fun refreshUserVideoList(videoId: Int, videoType: Int, pageNumber: Int) {
        // The first argument is stored as text in idParams.userId, so 7 becomes "7".
        // refreshCollectVideoList also writes this field.
        idParams.userId = videoId.toString()
        userVideoType = videoType
        page = pageNumber
        userVideoListViewModel.value = userVideoListViewModel.value
    }

    fun refreshVideoCollection(id: Int, status: Int) {
        videoId = id
        state = status
        // Setting the current value again, even when it is null, still notifies observers. So
        // every call produces a new videoCollectionRepos request for the stored id and status.
        videoGoodViewModel.value = videoGoodViewModel.value
    }


}
