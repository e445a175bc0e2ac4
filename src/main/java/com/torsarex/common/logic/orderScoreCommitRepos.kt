/*
 * Submits a whole list of OrderScoreParams in one AsyncNetWork call and wraps the Boolean reply.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrderScoreParams

suspend fun orderScoreCommitRequest(params: List<OrderScoreParams>): Result<Boolean?> {
    val response =  AsyncNetWork.orderScoreCommitNetWork(params)
    // An empty list is passed through without any check.
    return Result.success(response)
}
