/*
 * Loads the study course list on demand: refreshList re-posts the trigger's current value, and
 * switchMap replaces liveData's source with a fresh repository LiveData whose wrapped result
 * reaches observers.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.StudyCourseGson
import kotlin.Result

class StudyCourseViewModel : ViewModel() {
    private val studyViewModel = MutableLiveData<StudyCourseGson>()
    /**
     * Nothing loads until refreshList first sets a value, because an unset MutableLiveData emits
     * nothing.
     */
    val liveData: LiveData<Result<BaseGson<StudyCourseGson>>> = Transformations.switchMap(studyViewModel) {
        Repository.studyListRepos()
    }

    fun refreshList() {
        // Re-emit the current value so switchMap reloads
        studyViewModel.value = studyViewModel.value
    }

}
