/*
 * Loads the study tab list whenever refreshTab is called, by re-posting the trigger's current
 * value so switchMap swaps in a new repository LiveData behind tabLiveData.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.StudyTabGson
import kotlin.Result

class StudyTypeViewModel : ViewModel() {
    private val tabViewModel = MutableLiveData<List<StudyTabGson>>()
    val tabLiveData: LiveData<Result<List<StudyTabGson>>> = Transformations.switchMap(tabViewModel) {
        // The trigger's list value is never read; only the fact of an emission starts the request.
        Repository.studyTabRepos()
    }

    fun refreshTab() {
        // Re-emit the current value so switchMap reloads
        tabViewModel.value = tabViewModel.value
    }

}
