/*
 * Pages through orders and updates an order's status in two separate flows; each stores its
 * arguments in fields, then fires a trigger whose switchMap lambda reads them into a Repository
 * call.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrderGson

class OrderManagerViewModel : ViewModel(){
    private var type = 0
    private var page = 1
    private val managerViewModel = MutableLiveData<OrderGson>()

    fun refreshOrder(page:Int,type:Int) {
        this.page = page
        this.type = type
        // Both fields must be set before the trigger fires, since the lambda reads page and type
        // only when it runs; each page holds ten orders.
        managerViewModel.value = managerViewModel.value
    }

    val managerLiveData = Transformations.switchMap(managerViewModel){
        Repository.orderRepos(page,10,type)
    }

    private var orderStatusViewModel = MutableLiveData<Boolean>()
    private var status = -1
    private var orderId = -1

    fun refreshStatus(orderId:Int,status:Int) {
        this.orderId = orderId
        this.status = status
        orderStatusViewModel.value = orderStatusViewModel.value
    }

    val orderStatusLiveData = Transformations.switchMap(orderStatusViewModel){
        Repository.orderStatusUpdateRepos(orderId,status)
    }

}
