/*
 * Fetches one page of a study detail list. refreshList stores the id and page, then re-posts the
 * trigger so switchMap calls the repository with them and a fixed page size of 10.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.StudyDetailListGson
import kotlin.Result

class StudyDetailListViewModel : ViewModel() {
    private val listViewModel = MutableLiveData<StudyDetailListGson>()
    private var id: Int = -1
    private var page: Int = 1
    val liveData: LiveData<Result<StudyDetailListGson>> = Transformations.switchMap(listViewModel) {
        // With page 3, the repository receives (id, 3, 10); the emitted value itself is unused.
        Repository.studyDetailListRepos(id, page, 10)
    }

    fun refreshList(id: Int, page: Int) {
        this.id = id
        this.page = page
        // Re-emit the current value so switchMap reloads with the new id and page
        listViewModel.value = listViewModel.value
    }
}
