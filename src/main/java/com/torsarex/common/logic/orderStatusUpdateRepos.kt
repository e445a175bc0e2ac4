/*
 * Sends orderId and status to AsyncNetWork.orderStatusUpdateNetWork and returns its Boolean reply.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderStatusUpdateRequest(orderId: Int,status: Int): Result<Boolean?> {
    val response =  AsyncNetWork.orderStatusUpdateNetWork(orderId,status)
    // No range check is made on status here.
    return Result.success(response)
}
