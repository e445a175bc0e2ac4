/*
 * Requests one page of honors for an org, passing page, limit, createTime, id and orgId through
 * unchanged.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.HonorListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orgHonorRequest(
    page: Int,
    limit: Int,
    createTime: String,
    id: Int,
    orgId: Int
): Result<HonorListGson?> {
    val honorListGson = AsyncNetWork.orgHonorNetWork(page, limit, createTime, id, orgId)
    // Exceptions from the call propagate and never become a failure Result.
    return Result.success(honorListGson)
}
