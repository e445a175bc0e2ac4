/*
 * Requests one page of OrderGson, passing page, limit and type in that order.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrderGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orderRequest(page: Int,limit: Int,type: Int): Result<OrderGson?> {
    val response =  AsyncNetWork.orderNetWork(page,limit,type)
    // A null response arrives as Result.success(null).
    return Result.success(response)
}
