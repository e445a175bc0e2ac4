/*
 * Suspends on AsyncNetWork.orderCancelRefundNetWork with orgId and status, then returns its
 * Boolean reply.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderCancelRefundRequest(orgId: Int, status: Int): Result<Boolean?> {
    val response =  AsyncNetWork.orderCancelRefundNetWork(orgId, status)
    // A null reply is still wrapped as success.
    return Result.success(response)
}
