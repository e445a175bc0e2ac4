/*
 * Fetches one page of the user's daily entries and wraps the network result as a success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.DailyGson

/**
 * jsonString is forwarded unchanged to the network call.
 */
suspend fun userDailyRequest(page: Int, limit: Int, jsonString: String): Result<BaseGson<DailyGson>?> {
    return Result.success(AsyncNetWork.userDailyNetWork(page, limit, jsonString))
}
