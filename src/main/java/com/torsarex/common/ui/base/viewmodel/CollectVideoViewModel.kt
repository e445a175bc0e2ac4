/*
 * Loads one user's collected courses a page at a time, 10 per page. refreshCollectVideoList stores
 * the page and the user id, then sets collectModel to its own value again. switchMap runs on each
 * set and builds the request from those fields, ignoring the value itself.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyDetailListGson
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.util.GsonUtil

/**
 * 收藏课程: one user's collected video courses, 10 a page.
 */
class CollectVideoViewModel : ViewModel() {

    private val collectModel = MutableLiveData<BaseGson<StudyDetailListGson>>()
    private val idParams = IdParams()
    private var page = 1

    val collectLiveData: LiveData<Result<BaseGson<StudyDetailListGson>>> =
        Transformations.switchMap(collectModel) {
            Repository.collectCourseRepos(page, 10, GsonUtil.toJson(idParams))
        }

    fun refreshCollectVideoList(page: Int, userId: String) {
        this.page = page
        idParams.userId = userId
        // Setting a value, even the same one or null, makes switchMap run again; page and userId
        // have to be set first because the request reads them there.
        collectModel.value = collectModel.value
    }
}
