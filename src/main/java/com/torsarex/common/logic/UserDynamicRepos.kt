package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun userDynamicRepos(page: Int, limit: Int, jsonString: String): Result<BaseGson> {
    // Wraps the response in success; thrown errors are not captured.
    return Result.success(AsyncNetWork.userDynamicNetWork(page, limit, jsonString))
}
