/*
 * Loads the OrderScoreGson for one orderId via AsyncNetWork.orderScoreNetWork.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrderScoreGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderScoreRequest(orderId: Int): Result<OrderScoreGson?> {
    val response =  AsyncNetWork.orderScoreNetWork(orderId)
    // Callers must still check for a null value inside success.
    return Result.success(response)
}
