/*
 * Loads the honor time list for orgId and wraps it, null included, in a successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.HonorTimeGson

suspend fun orgHonorTimeRequest(orgId: Int): Result<List<HonorTimeGson>?> {
    val dateList = AsyncNetWork.orgHonorTimeNetWork(orgId)
    return Result.success(dateList)
}
