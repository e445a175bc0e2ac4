/*
 * Loads the home page data through Repository each time refreshHome is called while homeLiveData
 * is observed.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.gson.TagGson

class HomeViewModel:ViewModel() {
    private val homeViewModel = MutableLiveData<HomeGson>()
    val homeLiveData = Transformations.switchMap(homeViewModel){
        Repository.homeRepos()
    }
    private val homeTagViewModel = MutableLiveData<List<TagGson>>()
    fun refreshHome(){
        // The trigger's value never changes, but re-setting it still makes switchMap issue a fresh
        // homeRepos request.
        homeViewModel.value = homeViewModel.value
    }
}
