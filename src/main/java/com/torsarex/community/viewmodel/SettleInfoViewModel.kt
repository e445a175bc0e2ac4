/*
 * Submits a residency application and loads subject choices through two trigger LiveData, each
 * mapped by switchMap to a repository call.
 */
package com.torsarex.community.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TeacherSubjectGson
import com.torsarex.common.logic.params.ResidencyParams

//欢乐学社常驻入驻提交
class SettleInfoViewModel : ViewModel() {

    private var params = ResidencyParams()
    //欢乐学社常驻入驻提交对应的liveData
    private val settleViewModel = MutableLiveData<Boolean>()
    //获取选课信息对应的liveData
    private val subjectViewModel = MutableLiveData<List<TeacherSubjectGson>>()

    //欢乐学社常驻入驻提交对应的liveData
    val settleLiveData = Transformations.switchMap(settleViewModel) {
        Repository.cardAttRepos(params)
    }
    //获取选课信息对应的liveData
    val teacherLiveData = Transformations.switchMap(subjectViewModel) {
        Repository.teacherSubjectRepos()
    }

    //欢乐学社常驻入驻提交
    fun refreshCommit(
        params: ResidencyParams
    ) {
        // The whole params object is replaced, and settleLiveData's switchMap reads whichever
        // instance is current when the trigger fires, so it must be assigned before the value is
        // re-set.
        this.params=params
        settleViewModel.value = settleViewModel.value
    }

    //获取选课信息
    fun refreshSubject() {
        subjectViewModel.value = subjectViewModel.value
    }
}
