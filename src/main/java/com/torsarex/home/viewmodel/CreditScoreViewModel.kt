/*
 * Exposes a credit score request as LiveData that loads only when refreshScore is called, using
 * the page, limit, user and type passed in last.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.CreditScoreGson

class CreditScoreViewModel: ViewModel() {
    private var type = 1
    private var userId = ""
    private val scoreViewModel = MutableLiveData<CreditScoreGson>()
    private var page = 1
    private var limit = 1
    val scoreLiveData = Transformations.switchMap(scoreViewModel) {
        Repository.creditScoreRepos(page,limit,userId,type)
    }
    fun refreshScore(page:Int,limit:Int,userId:String,type:Int){
        this.page = page
        this.limit = limit
        this.userId = userId
        this.type = type
        // Re-setting the trigger's own value, still null, notifies switchMap synchronously, and
        // switchMap then reads the fields assigned just above, so they must be set first.
        scoreViewModel.value = scoreViewModel.value
    }
}
