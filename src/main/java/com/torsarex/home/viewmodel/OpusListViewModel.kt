/*
 * Fetches an organization's work types and a paged work list, each through its own trigger
 * LiveData and switchMap, with orgId kept in one field that both requests read.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OpusListGson
import com.torsarex.common.logic.gson.WorkType

class OpusListViewModel : ViewModel() {
    private val typeViewModel = MutableLiveData<List<WorkType>>()
    private var orgId = -1
    val typeLiveData = Transformations.switchMap(typeViewModel) {
        Repository.orgWorkTypeRepos(orgId)
    }
    private val listViewModel = MutableLiveData<OpusListGson>()
    /**
     * The page starts at -1 and stays there until refreshList supplies one. size is never
     * reassigned, so every list request asks for 10 items.
     */
    private var page = -1
    private var size = 10
    private var categoryId = -1
    val listLiveData = Transformations.switchMap(listViewModel) {
        Repository.orgWorkListRepos(page,size, orgId, categoryId)
    }

    fun refreshType(orgId: Int) {
        this.orgId = orgId
        typeViewModel.value = typeViewModel.value
    }

    fun refreshList(page: Int, orgId: Int, categoryId: Int) {
        this.orgId = orgId
        this.page = page
        this.categoryId = categoryId
        listViewModel.value = listViewModel.value
    }

}
