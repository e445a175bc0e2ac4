/*
 * Loads an order's score data and submits score entries, each by storing the input and firing a
 * trigger whose switchMap lambda calls Repository with it.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrderScoreGson
import com.torsarex.common.logic.params.OrderScoreParams

class OrderScoreViewModel : ViewModel(){

    private val scoreViewModel = MutableLiveData<OrderScoreGson>()
    private val scoreCommitViewModel = MutableLiveData<OrderScoreGson>()
    private var orderId = -1

    fun refresh(orderId:Int) {
        this.orderId = orderId
        scoreViewModel.value = scoreViewModel.value
    }

    val scoreLiveData = Transformations.switchMap(scoreViewModel){
        Repository.orderScoreRepos(orderId)
    }

    /**
     * Read only in scoreCommitLiveData's lambda, which first runs after commit assigns it, because
     * the trigger starts with no value and notifies no one before that.
     */
    private lateinit var params: List<OrderScoreParams>
    fun commit(params: List<OrderScoreParams>) {
        this.params = params
        scoreCommitViewModel.value = scoreCommitViewModel.value
    }

    val scoreCommitLiveData = Transformations.switchMap(scoreCommitViewModel){
        Repository.orderScoreCommitRepos(params)
    }
}
