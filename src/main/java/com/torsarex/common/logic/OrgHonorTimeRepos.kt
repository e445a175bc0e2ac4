package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

/**
 * Wraps the fetched date strings in a success Result; exceptions are not caught here.
 */
suspend fun orgHonorTimeRepos(orgId: Int): Result<MutableList<String>> {
    val dateList = AsyncNetWork.orgHonorTimeNetWork(orgId)
    return Result.success(dateList)
}
