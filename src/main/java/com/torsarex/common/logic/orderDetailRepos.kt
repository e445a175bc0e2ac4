/*
 * Fetches an OrderDetailGson for one orderId through AsyncNetWork inside a suspend call.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderDetailRequest(orderId: Int): Result<OrderDetailGson?> {
    val response =  AsyncNetWork.orderDetailNetWork(orderId)
    // Thrown errors escape uncaught, so this Result only ever holds success.
    return Result.success(response)
}
