/*
 * Loads refund reasons and submits a refund, each by firing a trigger LiveData whose switchMap
 * asks Repository; refreshRefund stores its parameters before firing.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrderReasonGson
import com.torsarex.common.logic.params.OrderRefundParams

class OrderAfterSaleViewModel : ViewModel(){
    private val reasonViewModel = MutableLiveData<List<OrderReasonGson>>()
    private val addRefundViewModel = MutableLiveData<Boolean>()
    private var params = OrderRefundParams()

    fun refreshReason() {
        reasonViewModel.value = reasonViewModel.value
    }

    val reasonLiveData = Transformations.switchMap(reasonViewModel){
        Repository.orderReasonRepos()
    }

    fun refreshRefund(params: OrderRefundParams) {
        this.params = params
        addRefundViewModel.value = addRefundViewModel.value
    }

    /**
     * A new refreshRefund before the previous result arrives makes switchMap stop following the
     * older LiveData, so only the latest request's result reaches observers.
     */
    val refundLiveData = Transformations.switchMap(addRefundViewModel){
        Repository.orderRefundRepos(params)
    }

}
