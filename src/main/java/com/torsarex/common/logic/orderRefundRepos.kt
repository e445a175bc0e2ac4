/*
 * Forwards one OrderRefundParams object unchanged to AsyncNetWork.orderRefundNetWork and wraps the
 * Boolean reply.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrderRefundParams

suspend fun orderRefundRequest(params: OrderRefundParams): Result<Boolean?> {
    val response =  AsyncNetWork.orderRefundNetWork(params)
    // Errors thrown by the network call are not caught here.
    return Result.success(response)
}
