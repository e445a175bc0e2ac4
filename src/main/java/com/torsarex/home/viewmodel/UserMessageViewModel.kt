/*
 * Sends an organization user message: refreshDetail stores the params and re-posts the trigger,
 * and switchMap passes them to the repository, exposing the Boolean result through detailLiveData.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.params.OrgUserMsgParams
import kotlin.Result

class UserMessageViewModel : ViewModel() {
    private val detailViewModel = MutableLiveData<Boolean>()

    /**
     * Read only inside the switchMap lambda, which first runs after refreshDetail has assigned it,
     * because the trigger holds no value before then.
     */
    private lateinit var params: OrgUserMsgParams

    val detailLiveData: LiveData<Result<Boolean>> = Transformations.switchMap(detailViewModel) {
        Repository.orgUserMsgRepos(params)
    }

    fun refreshDetail(params: OrgUserMsgParams) {
        this.params = params
        // Re-emit the current value so switchMap reloads with the new params
        detailViewModel.value = detailViewModel.value
    }
}
