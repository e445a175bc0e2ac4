package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun userDailyRepos(page: Int, limit: Int, jsonString: String): Result<BaseGson> {
    // Only success is returned; network exceptions propagate.
    return Result.success(AsyncNetWork.userDailyNetWork(page, limit, jsonString))
}
