/*
 * Takes no arguments and returns the OrderReasonGson list from AsyncNetWork.orderReasonNetWork.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrderReasonGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderReasonRequest(): Result<List<OrderReasonGson>?> {
    val response =  AsyncNetWork.orderReasonNetWork()
    // A null list is wrapped as success, not as failure.
    return Result.success(response)
}
