/*
 * Sends an add-daily request: refresh stores the parameters, then re-sets the trigger's value so
 * switchMap calls Repository.addDailyRepos with them and dailyLiveData follows the LiveData it
 * returns.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.params.AddDailyParams

class AddDailyViewModel : ViewModel(){
    private val dailyViewModel = MutableLiveData<Boolean>()
    private var params = AddDailyParams()

    fun refresh(params: AddDailyParams) {
        this.params = params
        dailyViewModel.value = dailyViewModel.value
    }

    val dailyLiveData = Transformations.switchMap(dailyViewModel){
        Repository.addDailyRepos(params)
    }

}
