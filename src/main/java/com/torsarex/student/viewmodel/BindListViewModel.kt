/*
 * Runs two independent requests, one for organisation pages and one for binding a contact; each
 * method stores its arguments in fields, then fires a private trigger whose switchMap lambda reads
 * those fields and calls Repository.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrgListGson
import com.torsarex.common.logic.params.BindOrgParams

class BindListViewModel : ViewModel(){
    private val orgViewModel = MutableLiveData<OrgListGson>()
    private var page = 1
    private var params = BindOrgParams()
    private var state = -1
    private val bindViewModel = MutableLiveData<Boolean>()

    val bindOrgLiveData = Transformations.switchMap(orgViewModel){
        // Page size is fixed at ten.
        Repository.userBindOrgRepos(page,10)
    }

    fun refreshOrgList(page:Int) {
        this.page = page
        // Re-setting the current value, even null, still notifies switchMap, so the lambda runs
        // again with the page just stored.
        orgViewModel.value = orgViewModel.value
    }

    fun bindContact(params: BindOrgParams, state: Int) {
        this.state = state
        this.params = params
        bindViewModel.value = bindViewModel.value
    }

    val contactLiveData = Transformations.switchMap(bindViewModel){
        Repository.bindContactRepos(params,state)
    }
}
