/*
 * Drives topic publishing through four separate request channels: loading the topic list, adding a
 * topic, uploading chosen images and publishing the post. Each refresh method stores its input in
 * a field or params object, then re-sets a private trigger LiveData. The matching public switchMap
 * LiveData then reads that field and asks the repository for a fresh result. The switchMap only
 * reacts while its public LiveData has an active observer.
 */
package com.torsarex.community.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.logic.gson.UpLoadImgGson
import com.torsarex.common.logic.params.ReleaseTopicParams
import com.torsarex.common.logic.params.TopicAddParams

//发布话题调用
class ReleaseTopicViewModel : ViewModel() {

    //话题加载对应的liveData
    private val topicViewModel = MutableLiveData<TopicListGson>()
    //新增话题时对应的livedata
    private val topicAddViewModel = MutableLiveData<TopicListGson.ListBean>()
    //新增话题请求值
    private val topicAddParams = TopicAddParams()

    //上传图片对应的liveData
    private val imgViewModel = MutableLiveData<UpLoadImgGson>()
    //图片选择回调集合
    private lateinit var urls: List<String>
    //发布话题对应的liveData
    private val releaseViewModel = MutableLiveData<Boolean>()
    //发布话题参数
    private val params = ReleaseTopicParams()

    //话题加载对应的liveData
    val topicLiveData = Transformations.switchMap(topicViewModel) {
        // The trigger's value is ignored, and the list is always requested as page 1 with 20
        // items.
        Repository.topicListRepos(1, 20)
    }
    //新增话题时对应的livedata
    val topicAddLiveData = Transformations.switchMap(topicAddViewModel) {
        Repository.topicAddRepos(topicAddParams)
    }
    //上传图片对应的liveData
    val imgLiveData = Transformations.switchMap(imgViewModel) {
        Repository.imagePathRepos(urls)
    }
    //发布话题对应的liveData
    val releaseLiveData = Transformations.switchMap(releaseViewModel) {
        Repository.releaseTopicRepos(params)
    }

    //刷新话题livedata
    fun refreshTopic() {
        topicViewModel.value = topicViewModel.value
    }

    //新增话题
    fun refreshTopicAdd(topicContent: String) {
        topicAddParams.topicContent = topicContent
        topicAddViewModel.value = topicAddViewModel.value
    }

    //上传图片
    fun refreshUploadImg(urls: List<String>) {
        // urls is lateinit and is read by imgLiveData's switchMap, so it has to be assigned before
        // the trigger fires.
        this.urls = urls
        imgViewModel.value = imgViewModel.value
    }

    //发布话题
    fun refreshRelease(
        content: String, imgs: String, ids: String
    ) {
        // The user id is read from the cache at call time, not when the ViewModel is created.
        params.userId = CacheRepository.userId
        params.content = content
        params.imgs = imgs
        params.topic = ids
        releaseViewModel.value = releaseViewModel.value
    }
}
