/*
 * Loads one organisation's detail: refreshDetail stores orgId and re-emits a trigger whose value
 * is ignored, and switchMap fetches the detail by that id.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.OrgDetailGson

class OrgDetailViewModel : ViewModel() {
    private val orgViewModel = MutableLiveData<BaseGson<OrgDetailGson>>()
    private var orgId = -1

    val detailLiveData = Transformations.switchMap(orgViewModel) {
        Repository.orgDetailRepos(orgId)
    }

    fun refreshDetail(orgId: Int) {
        this.orgId = orgId
        // Any setValue notifies switchMap, so reassigning the current value is enough to cause a
        // new Repository call.
        orgViewModel.value = orgViewModel.value
    }


}
