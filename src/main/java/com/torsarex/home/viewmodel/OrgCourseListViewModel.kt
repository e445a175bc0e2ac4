/*
 * Loads pages of an organisation's course list: refresh stores page and orgId, then re-emits a
 * trigger so switchMap fetches that page with a page size of 10.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.CourseListGson

class OrgCourseListViewModel : ViewModel() {
    private val detailViewModel = MutableLiveData<CourseListGson>()
    private var orgId = -1
    private var page = -1


    val detailLiveData = Transformations.switchMap(detailViewModel) {
        Repository.orgCourseListRepos(page, 10, orgId)
    }

    fun refresh(page: Int, orgId: Int) {
        this.page = page
        this.orgId = orgId
        // Reassigning the current value, even null, makes switchMap call Repository again with the
        // page and orgId just stored.
        detailViewModel.value = detailViewModel.value
    }


}
