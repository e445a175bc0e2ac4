/*
 * Pages through a user's course list. refreshCourse records the page and user id, then re-emits a
 * trigger LiveData. switchMap then asks Repository.userCourseListRepos for that page, ten items
 * per page, with the id sent as JSON.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyDetailListGson
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.util.GsonUtil

class UserCourseListViewModel : ViewModel() {

    private val courseListViewModel = MutableLiveData<BaseGson<StudyDetailListGson>>()
    private val idParams = IdParams()
    private var page: Int = 1
    val userCourseLiveData = Transformations.switchMap(courseListViewModel) { gson ->
        Repository.userCourseListRepos(page, 10, GsonUtil.toJson(idParams))
    }

    fun refreshCourse(pageNum: Int, userId: String) {
        page = pageNum
        idParams.userId = userId
        // Setting the current value again, even null, still notifies observers, so every call
        // refetches. It must be called on the main thread, after the fields above are written,
        // because the switchMap lambda reads them.
        courseListViewModel.value = courseListViewModel.value
    }
}
