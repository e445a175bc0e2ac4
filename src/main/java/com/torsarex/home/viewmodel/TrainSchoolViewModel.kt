/*
 * Loads a page of the organization list: refresh stores the page number and re-posts the trigger,
 * so switchMap requests that page with ten items per page.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrgListGson
import kotlin.Result

class TrainSchoolViewModel : ViewModel() {

    private val schoolViewModel = MutableLiveData<OrgListGson>()
    /**
     * Stays -1 until refresh runs, but no request is made before then because the trigger has no
     * value yet.
     */
    private var page: Int = -1

    val liveData: LiveData<Result<OrgListGson>> = Transformations.switchMap(schoolViewModel) {
        Repository.orgListRepos(page, 10)
    }

    fun refresh(page: Int) {
        this.page = page
        // Re-emit the current value so switchMap reloads with the new page
        schoolViewModel.value = schoolViewModel.value
    }
}
