/*
 * Loads an organization's reservable courses and submits a reservation through two independent
 * trigger-and-load pairs. Each refresh method stores its argument in a field, then re-posts the
 * trigger's current value so switchMap runs its lambda again. That lambda reads the field and
 * returns the repository's LiveData, which callers observe through courseLiveData or
 * reserveLiveData.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.ReserveCourseGson
import com.torsarex.common.logic.params.OrgReserveParams
import kotlin.Result

class ReserveEventViewModel : ViewModel() {
    private val courseViewModel = MutableLiveData<ReserveCourseGson>()
    private var orgId: Int = -1
    /**
     * The emitted value is ignored; orgId is read only when the lambda runs, so it reflects
     * whatever refreshCourse last stored.
     */
    val courseLiveData: LiveData<Result<ReserveCourseGson>> = Transformations.switchMap(courseViewModel) {
        Repository.orgReserveCourseRepos(orgId)
    }

    private var orgReserveViewModel = MutableLiveData<Boolean>()
    private var params: OrgReserveParams = OrgReserveParams()
    val reserveLiveData: LiveData<Result<Boolean>> = Transformations.switchMap(orgReserveViewModel) {
        Repository.orgReserveRepos(params)
    }

    fun refreshCourse(orgId: Int) {
        this.orgId = orgId
        // Re-emit the current value so switchMap reloads with the new id
        courseViewModel.value = courseViewModel.value
    }

    fun refreshCommit(params: OrgReserveParams) {
        // params is replaced before the emission so the repository call receives the new
        // reservation data.
        this.params = params
        orgReserveViewModel.value = orgReserveViewModel.value
    }
}
