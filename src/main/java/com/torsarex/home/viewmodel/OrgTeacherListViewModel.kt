/*
 * Loads pages of an organisation's teacher list: refresh stores page and orgId, re-emits a
 * trigger, and switchMap requests 10 items for that page.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TeacherListGson

class OrgTeacherListViewModel : ViewModel() {
    private val detailViewModel = MutableLiveData<TeacherListGson>()
    private var orgId = -1
    private var page = -1


    /**
     * The lambda ignores the emitted value and reads page and orgId when it runs; the trigger
     * never emits before refresh is called, so the -1 defaults are not sent.
     */
    val detailLiveData = Transformations.switchMap(detailViewModel) {
        Repository.teacherListRepos(page, 10, orgId)
    }

    fun refresh(page: Int, orgId: Int) {
        this.page = page
        this.orgId = orgId
        detailViewModel.value = detailViewModel.value
    }


}
