/*
 * Fetches one page of the user's community dynamics and wraps the network result as a success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.CommunityListGson

/**
 * jsonString is forwarded unchanged to the network call.
 */
suspend fun userDynamicRequest(page: Int, limit: Int, jsonString: String): Result<BaseGson<CommunityListGson>?> {
    return Result.success(AsyncNetWork.userDynamicNetWork(page, limit, jsonString))
}
