/*
 * Loads organisation detail on demand. refreshDetail stores the id and then re-sets an otherwise
 * unused LiveData. That makes switchMap switch detailLiveData over to Repository.orgDetailRepos
 * for the stored id.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.OrgDetailGson

class OrgDetailViewModel : ViewModel() {

    private val orgViewModel = MutableLiveData<BaseGson<OrgDetailGson>>()
    private var orgId: Int = -1
    val detailLiveData = Transformations.switchMap(orgViewModel) { gson ->
        Repository.orgDetailRepos(orgId)
    }

    fun refreshDetail(id: Int) {
        orgId = id
        orgViewModel.value = orgViewModel.value
    }
}
