/*
 * Loads an organization's honor time list and a paged honor list as two LiveData streams that
 * share the orgId field. Each refresh method stores its arguments and then re-sets its own
 * trigger, so switchMap calls Repository with the stored values.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.HonorListGson
import com.torsarex.common.logic.gson.HonorTimeGson

class HonorWallViewModel : ViewModel() {
    private val honorTimeViewModel = MutableLiveData<List<HonorTimeGson>>()
    private var orgId = -1
    val timeLiveData = Transformations.switchMap(honorTimeViewModel) {
        Repository.orgHonorTimeRepos(orgId)
    }
    private var typeId = -1
    private var createTime = ""
    private var page = 1
    /**
     * Page size is fixed at 10; only the page number comes from refreshList.
     */
    private val size = 10
    private val honorViewModel = MutableLiveData<HonorListGson>()
    val honorLiveData = Transformations.switchMap(honorViewModel) {
        Repository.orgHonorRepos(page, size, createTime, typeId, orgId)
    }

    fun refreshTime(orgId: Int) {
        this.orgId = orgId
        honorTimeViewModel.value = honorTimeViewModel.value
    }

    fun refreshList(typeId: Int, createTime: String, page: Int, orgId: Int) {
        this.typeId = typeId
        this.createTime = createTime
        this.page = page
        // This overwrites the orgId that timeLiveData also reads, so a later time reload uses this
        // id unless refreshTime sets its own.
        this.orgId = orgId
        honorViewModel.value = honorViewModel.value
    }
}
