package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * Always returns success; an exception from the network call propagates instead of becoming a
 * failure Result.
 */
suspend fun orgDetailRepos(orgId: Int): Result<BaseGson> {
    val orgDetailGson = AsyncNetWork.orgDetailNetWork(orgId)
    return Result.success(orgDetailGson)
}
