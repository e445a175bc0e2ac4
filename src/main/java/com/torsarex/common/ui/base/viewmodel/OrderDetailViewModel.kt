/*
 * Loads an order's detail, updates its status and cancels a refund. Each goes through a trigger
 * LiveData whose switchMap calls the repository with the orderId and status fields as they stand
 * at that moment. The three methods write those shared fields before firing their trigger, so the
 * fields hold whichever call came last.
 */
package com.torsarex.common.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderReasonGson

/**
 * 订单详情
 */
class OrderDetailViewModel : ViewModel() {
    private val detailViewModel = MutableLiveData<OrderDetailGson>()
    private var orderId = -1
    private var orderStatusViewModel = MutableLiveData<Boolean>()
    private var status = -1
    private val cancelRefundViewModel = MutableLiveData<List<OrderReasonGson>>()
    val detailLiveData: LiveData<Result<OrderDetailGson>> = Transformations.switchMap(detailViewModel) {
        Repository.orderDetailRepos(
            orderId
        )
    }
    val orderStatusLiveData: LiveData<Result<Boolean>> = Transformations.switchMap(orderStatusViewModel) { Repository.orderStatusUpdateRepos(
        orderId,status
    ) }
    /**
     * Reads the same orderId and status fields as the status update. The trigger's list value is
     * never read; only its emissions matter.
     */
    val orderCancelRefundLiveData: LiveData<Result<Boolean>> = Transformations.switchMap(cancelRefundViewModel) { Repository.orderCancelRefundRepos(
        orderId,status
    ) }
    fun refreshDetail(orderId:Int){
        this.orderId = orderId
        detailViewModel.value = detailViewModel.value
    }
    fun refreshStatus(orderId:Int,status:Int){
        this.orderId = orderId
        this.status = status
        orderStatusViewModel.value = orderStatusViewModel.value
    }

    fun cancelRefundStatus(orderId:Int,status:Int){
        this.orderId = orderId
        this.status = status
        cancelRefundViewModel.value = cancelRefundViewModel.value
    }

}
