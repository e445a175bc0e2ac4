package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun userCollectRepos(page: Int, limit: Int, jsonString: String): Result<BaseGson> {
    // jsonString is passed through unchanged; errors throw instead of failing.
    return Result.success(AsyncNetWork.userCollectNetWork(page, limit, jsonString))
}
